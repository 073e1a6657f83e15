/*
 * Creates a fresh AdsConstants on every get call and needs no dependencies.
 */
package com.torsano.domain.ads;

import dagger.internal.Factory;

public final class AdsConstantsFactory implements Factory<AdsConstants> {
  @Override
  public AdsConstants get() {
    return new AdsConstants();
  }
}
