/*
 * Tap event recording whether the touch was near the left edge, with equals and hashCode based on
 * that one flag.
 */
package com.torsano.ui.pager.gestures;

import com.torsano.cliprefactoring.domain.model.clip.ClipStringFormatter;

public final class PageTapped extends PageEvent {

    public final boolean nearLeftEdge;

    public PageTapped(boolean nearLeftEdge) {
        this.nearLeftEdge = nearLeftEdge;
    }

    @Override
    public String toString() {
        // Text assembly is handed to ClipStringFormatter with the builder, the flag and the
        // closing parenthesis.
        return ClipStringFormatter.format(new StringBuilder("PageTapped(nearLeftEdge="), this.nearLeftEdge, ')');
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PageTapped)) return false;
        PageTapped that = (PageTapped) other;
        return this.nearLeftEdge == that.nearLeftEdge;
    }

    @Override
    public int hashCode() {
        boolean v = this.nearLeftEdge;
        // The inner test repeats the outer one, so true gives 1 and false gives 0, and equal
        // events hash equally.
        return v ? 1 : (v ? 1 : 0);
    }
}
