/*
 * Creates a new ClipDefaults on every get call and needs no dependencies.
 */
package com.torsano.domain.clips;

import dagger.internal.Factory;

public final class ClipDefaultsFactory implements Factory<ClipDefaults> {
  @Override
  public ClipDefaults get() {
    return new ClipDefaults();
  }
}
