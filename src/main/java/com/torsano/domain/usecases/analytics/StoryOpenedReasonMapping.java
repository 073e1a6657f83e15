/*
 * Maps OpenedReason ordinals to case numbers: STORY_AUTO_PLAYBACK to 1, TAP to 2 and SWIPE to 3,
 * with every other reason left at 0.
 */
package com.torsano.domain.usecases.analytics;

import com.torsano.domain.entities.OpenedReason;

public abstract class StoryOpenedReasonMapping {
    public static final int[] $SwitchMap$com$storyteller$domain$entities$OpenedReason;

    static {
        int[] mapping = new int[OpenedReason.values().length];
        // Each write is wrapped so that a constant missing from OpenedReason at run time is
        // skipped instead of aborting the static initializer.
        try {
            mapping[OpenedReason.STORY_AUTO_PLAYBACK.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[OpenedReason.TAP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[OpenedReason.SWIPE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$storyteller$domain$entities$OpenedReason = mapping;
    }
}
