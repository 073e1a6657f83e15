/*
 * An abstract base whose constructor takes a count and a tag but keeps neither.
 */
package com.torsano.ui.pager;

public abstract class PagerBase {
  public PagerBase(int count, String tag) {}
}
