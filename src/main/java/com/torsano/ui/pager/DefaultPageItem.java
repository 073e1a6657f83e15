/*
 * An empty final class; PageItemFactory returns a new one on every get().
 */
package com.torsano.ui.pager;

public final class DefaultPageItem {}
