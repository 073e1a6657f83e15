/*
 * Page event with no data, exposed as one shared instance.
 */
package com.torsano.ui.pager.gestures;

public final class PageSwipeStart extends PageEvent {

    public static final PageSwipeStart instance = new PageSwipeStart();
}
