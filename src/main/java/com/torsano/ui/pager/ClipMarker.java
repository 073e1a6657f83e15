/*
 * Declares an empty final class that has no state and no behaviour.
 */
package com.torsano.ui.pager;

public final class ClipMarker {
}
