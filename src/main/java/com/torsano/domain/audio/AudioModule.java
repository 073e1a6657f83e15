package com.torsano.domain.audio;

/**
 * Holds the shared {@link AudioPlaybackStateFactory} instance.
 */
public abstract class AudioModule {
    /**
     * One shared factory; each get() still yields a separate playback state.
     */
    public static final AudioPlaybackStateFactory INSTANCE = new AudioPlaybackStateFactory();
}
