/*
 * Nested scroll connection overriding nothing, so interface defaults consume no scroll.
 */
package com.torsano.ui.util;

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;

public final class EmptyScrollConnection implements NestedScrollConnection {

}
