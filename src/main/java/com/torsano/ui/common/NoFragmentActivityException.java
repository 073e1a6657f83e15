/*
 * Checked exception with a fixed message and no cause.
 */
package com.torsano.ui.common;

public final class NoFragmentActivityException extends Exception {
    public NoFragmentActivityException() {
        super("No FragmentActivity found");
    }
}
