/*
 * Drag event carrying a vertical offset, with equality and hashing based on that value alone.
 */
package com.torsano.ui.pager.gestures;

public final class PageDragVertical extends PageDragGesture {

    public final float offsetY;

    public PageDragVertical(float offsetY) {
        this.offsetY = offsetY;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PageDragVertical)) return false;
        PageDragVertical that = (PageDragVertical) other;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which keeps
        // equals consistent with Float.hashCode.
        return Float.compare(this.offsetY, that.offsetY) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.offsetY);
    }

    @Override
    public String toString() {
        // Prints the offset under the label distance.
        return "PageDragVertical(distance=" + this.offsetY + ")";
    }
}
