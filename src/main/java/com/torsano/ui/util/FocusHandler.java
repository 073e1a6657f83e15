/*
 * Interface for an element that takes focus, dismisses, resets and reports visibility.
 */
package com.torsano.ui.util;

public interface FocusHandler {
    void requestFocus();

    void dismiss();

    void reset();

    boolean isVisible();
}
