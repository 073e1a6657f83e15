/*
 * Builds a lookup from OpenedReason ordinals to small case numbers, 1 for CATEGORY_LIST_TAP and 2
 * for CATEGORY_BACK_TAP.
 */
package com.torsano.domain.usecases.analytics;

import com.torsano.domain.entities.OpenedReason;

public abstract class CategoryOpenedReasonMapping {
    public static final int[] $SwitchMap$com$storyteller$domain$entities$OpenedReason;

    static {
        // Every other ordinal keeps 0, and a NoSuchFieldError for a constant absent at run time is
        // swallowed, which leaves its slot at 0.
        int[] mapping = new int[OpenedReason.values().length];
        try {
            mapping[OpenedReason.CATEGORY_LIST_TAP.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[OpenedReason.CATEGORY_BACK_TAP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$storyteller$domain$entities$OpenedReason = mapping;
    }
}
