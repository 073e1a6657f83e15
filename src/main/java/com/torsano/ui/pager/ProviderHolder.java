/*
 * Holds one raw javax.inject Provider in a public final field.
 */
package com.torsano.ui.pager;

import javax.inject.Provider;

public final class ProviderHolder {
  public final Provider provider;
  
  public ProviderHolder(Provider provider) {
    this.provider = provider;
  }
}
