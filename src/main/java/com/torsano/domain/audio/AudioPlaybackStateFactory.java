/*
 * Creates a new AudioPlaybackState on each get call, with its flag set to false.
 */
package com.torsano.domain.audio;

import dagger.internal.Factory;

public final class AudioPlaybackStateFactory implements Factory<AudioPlaybackState> {
  @Override
  public AudioPlaybackState get() {
    return new AudioPlaybackState();
  }
}
