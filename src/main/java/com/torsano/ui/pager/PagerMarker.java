/*
 * Declares an empty final class with no state or behaviour.
 */
package com.torsano.ui.pager;

public final class PagerMarker {
}
