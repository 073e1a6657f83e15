/*
 * Maps SearchFrom ordinals to case numbers: CLIPS_PLAYER to 1, STORIES_PLAYER to 2 and
 * INSTANCE_METHOD to 3.
 */
package com.torsano.domain.usecases.analytics;

import com.torsano.domain.entities.SearchFrom;

public abstract class SearchFromMapping {
    public static final int[] $SwitchMap$com$storyteller$domain$entities$SearchFrom;

    static {
        // Unlisted constants stay 0, and each assignment is guarded so a constant absent at run
        // time leaves its slot at 0 instead of failing class setup.
        int[] mapping = new int[SearchFrom.values().length];
        try {
            mapping[SearchFrom.CLIPS_PLAYER.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[SearchFrom.STORIES_PLAYER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[SearchFrom.INSTANCE_METHOD.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$storyteller$domain$entities$SearchFrom = mapping;
    }
}
