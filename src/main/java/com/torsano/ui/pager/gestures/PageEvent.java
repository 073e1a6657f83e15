package com.torsano.ui.pager.gestures;

/**
 * Root of every pager gesture event.
 */
public abstract class PageEvent {
  /** The end of a hold: the finger left the page. */
  public static final PageEvent Release = new PageEvent() {};
}
