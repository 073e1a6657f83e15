package com.torsano.ui.common;

/**
 * Has a single method, so it can be passed as a lambda for clip back presses.
 */
public interface ClipBackListener {

    /**
     * Respond to a back press on a clip
     */
    void onClipBackPressed();
}
