/*
 * Wraps one raw Provider in a final public field; PagerComponentImpl keeps one of these.
 */
package com.torsano.ui.pager;

import javax.inject.Provider;

public final class PagerProviderHolder {
  public final Provider provider;
  
  public PagerProviderHolder(Provider provider) {
    this.provider = provider;
  }
}
