/*
 * Scroll connection that consumes nothing before a child scrolls and afterward claims all leftover
 * scroll only when it has a horizontal part. Leftover (0, 30) returns zero, passing the vertical
 * rest on, while (5, 30) is consumed whole.
 */
package com.torsano.ui.util;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;

public final class OffsetScrollConnection implements NestedScrollConnection {
    @Override
    public long onPostScroll_DzOQY0M(long consumed, long available, int source) {
        return Offset.getX_impl(available) == 0.0f ? Offset.Companion.getZero_F1C5BW0() : available;
    }

    @Override
    public long onPreScroll_OzD1aCk(long available, int source) {
        return Offset.Companion.getZero_F1C5BW0();
    }
}
