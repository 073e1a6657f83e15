/*
 * Builds a ClipHistory around a clip port; each get call reads the clip port provider once and
 * returns a new history.
 */
package com.torsano.domain.clips;

import com.torsano.domain.clips.ports.ClipPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipHistoryFactory implements Factory<ClipHistory> {
  public final Provider<ClipPort> clipPortProvider;

  public ClipHistoryFactory(Provider<ClipPort> clipPortProvider) {
    this.clipPortProvider = clipPortProvider;
  }

  @Override
  public ClipHistory get() {
    return new ClipHistory(clipPortProvider.get());
  }
}
