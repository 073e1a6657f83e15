/*
 * Creates a new ClipUtils on every get call and needs no dependencies.
 */
package com.torsano.domain.clips;

import dagger.internal.Factory;

public final class ClipEntryFactory implements Factory<ClipUtils> {
  @Override
  public ClipUtils get() {
    return new ClipUtils();
  }
}
