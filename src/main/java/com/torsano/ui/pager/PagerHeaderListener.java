/*
 * A PagerListener that only stores the PagerHeader passed to its constructor.
 */
package com.torsano.ui.pager;

public final class PagerHeaderListener implements PagerListener {
  public final PagerHeader header;
  
  public PagerHeaderListener(PagerHeader header) {
    this.header = header;
  }
}
