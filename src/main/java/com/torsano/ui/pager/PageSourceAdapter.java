/*
 * A PageSource implementation that only keeps the PageMeta it was constructed with.
 */
package com.torsano.ui.pager;

public final class PageSourceAdapter implements PageSource {
  public final PageMeta meta;
  public PageSourceAdapter(PageMeta meta) { this.meta = meta; }
}
