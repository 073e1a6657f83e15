/*
 * A PagerAction that holds a PagerActionHandler passed at construction and has no behavior of its
 * own.
 */
package com.torsano.ui.pager;

public final class PagerActionImpl implements PagerAction {
  public final PagerActionHandler handler;
  
  public PagerActionImpl(PagerActionHandler handler) {
    this.handler = handler;
  }
}
