/*
 * Builds a ClipExporter around a clip port; each get call reads the clip port provider once and
 * returns a new exporter.
 */
package com.torsano.domain.clips;

import com.torsano.domain.clips.ports.ClipPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipExporterFactory implements Factory<ClipExporter> {
  public final Provider<ClipPort> clipPortProvider;

  public ClipExporterFactory(Provider<ClipPort> clipPortProvider) {
    this.clipPortProvider = clipPortProvider;
  }

  @Override
  public ClipExporter get() {
    return new ClipExporter(clipPortProvider.get());
  }
}
