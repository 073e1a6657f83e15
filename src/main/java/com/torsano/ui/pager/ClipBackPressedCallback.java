/*
 * Sends every back press it receives to a StorytellerClipsFragmentOld by calling its
 * onClipNavBackPressed.
 */
package com.torsano.ui.pager;

import androidx.activity.OnBackPressedCallback;

public final class ClipBackPressedCallback extends OnBackPressedCallback {
    public final StorytellerClipsFragmentOld fragment;

    public ClipBackPressedCallback(StorytellerClipsFragmentOld storytellerClipsFragmentOld) {
        // Passing true makes the callback enabled from the start, so it handles back presses as
        // soon as it is registered.
        super(true);
        this.fragment = storytellerClipsFragmentOld;
    }

    @Override
    public final void handleOnBackPressed() {
        this.fragment.onClipNavBackPressed();
    }
}
