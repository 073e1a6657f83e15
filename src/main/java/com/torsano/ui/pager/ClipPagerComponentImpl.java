/*
 * Implements PagerCallback and stores only the ClipInnerPagerProviders it is constructed with.
 */
package com.torsano.ui.pager;

public final class ClipPagerComponentImpl implements PagerCallback {
    public final ClipInnerPagerProviders providers;

    public ClipPagerComponentImpl(ClipInnerPagerProviders providers) {
        this.providers = providers;
    }
}
