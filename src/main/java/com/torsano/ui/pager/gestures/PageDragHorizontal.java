/*
 * Drag event with no data, exposed as one shared instance.
 */
package com.torsano.ui.pager.gestures;

public final class PageDragHorizontal extends PageDragGesture {

    public static final PageDragHorizontal instance = new PageDragHorizontal();
}
