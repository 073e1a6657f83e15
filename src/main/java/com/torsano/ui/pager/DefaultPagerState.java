/*
 * A FeedState subclass with one shared instance created when the class loads.
 */
package com.torsano.ui.pager;

public final class DefaultPagerState extends FeedState { public static final DefaultPagerState instance = new DefaultPagerState(); }
