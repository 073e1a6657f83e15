/*
 * Creates a fresh PlatformDeviceInfo on each get, with no dependencies.
 */
package com.torsano.data.platform;

import dagger.internal.Factory;

public final class PlatformSingletonFactory implements Factory<PlatformDeviceInfo> {

  @Override
  public final PlatformDeviceInfo get() {
    return new PlatformDeviceInfo();
  }
}
