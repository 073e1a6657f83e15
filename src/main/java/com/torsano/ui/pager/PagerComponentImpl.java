/*
 * A ClipPagerViewModel5 implementation that keeps the PagerProviderHolder handed in at
 * construction.
 */
package com.torsano.ui.pager;

public final class PagerComponentImpl implements ClipPagerViewModel5 {
  public final PagerProviderHolder holder;
  
  public PagerComponentImpl(PagerProviderHolder holder) {
    this.holder = holder;
  }
}
