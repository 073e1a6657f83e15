/*
 * Wraps a fixed clip index as a PreloadCallback value whose equality and hash depend only on that
 * index. Two instances with the same index are therefore interchangeable as map keys or set
 * members.
 */
package com.torsano.ui.tv;

import com.torsano.data.preloading.PreloadCallback;

public final class TvClipIndex implements PreloadCallback {
    public final int index;

    public TvClipIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return "TvClipIndexWithPreFetcher(index=" + index + ')';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TvClipIndex)) return false;
        TvClipIndex other = (TvClipIndex) obj;
        if (index != other.index) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(index);
    }
}
