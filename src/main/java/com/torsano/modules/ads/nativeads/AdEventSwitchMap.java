/*
 * Builds, at class initialization, a table indexed by UserActivity.EventType ordinal:
 * AD_ACTION_BUTTON_TAPPED gives 1, OPENED_AD 2, FINISHED_AD 3, and every other type the default 0.
 */
package com.torsano.modules.ads.nativeads;

import com.torsano.domain.entities.UserActivity;

// Maps ad-related event type ordinals to switch case indices.
public abstract class AdEventSwitchMap {
    public static final int[] $SwitchMap$com$storyteller$domain$entities$UserActivity$EventType;

    static {
        int[] switchMap = new int[UserActivity.EventType.values().length];
        // Each entry has its own try, so a constant missing at runtime (NoSuchFieldError) only
        // leaves that slot at 0.
        try {
            switchMap[UserActivity.EventType.AD_ACTION_BUTTON_TAPPED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[UserActivity.EventType.OPENED_AD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[UserActivity.EventType.FINISHED_AD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$storyteller$domain$entities$UserActivity$EventType = switchMap;
    }
}
