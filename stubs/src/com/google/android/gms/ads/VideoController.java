/*
 * Stands in for Google Mobile Ads' VideoController (the ads SDK is not served here): the play, pause
 * and mute state of an ad's video and its lifecycle callbacks. There is no video engine, so a video
 * never reaches its end by itself; an ad without video ignores play and pause.
 */
package com.google.android.gms.ads;

public final class VideoController {
    public static final int PLAYBACK_STATE_UNKNOWN = 0;
    public static final int PLAYBACK_STATE_PLAYING = 1;
    public static final int PLAYBACK_STATE_PAUSED = 2;

    private final boolean hasVideo;
    private boolean muted;
    private int playbackState = PLAYBACK_STATE_UNKNOWN;
    private VideoLifecycleCallbacks callbacks;

    public VideoController(boolean hasVideo, boolean startMuted) {
        this.hasVideo = hasVideo;
        this.muted = startMuted;
    }

    public boolean hasVideoContent() {
        return hasVideo;
    }

    public void play() {
        if (!hasVideo) return;
        playbackState = PLAYBACK_STATE_PLAYING;
        if (callbacks != null) callbacks.onVideoPlay();
    }

    public void pause() {
        if (!hasVideo) return;
        playbackState = PLAYBACK_STATE_PAUSED;
        if (callbacks != null) callbacks.onVideoPause();
    }

    public void mute(boolean mute) {
        muted = mute;
    }

    public boolean isMuted() {
        return muted;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public VideoLifecycleCallbacks getVideoLifecycleCallbacks() {
        return callbacks;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoPlay() {}

        public void onVideoPause() {}

        public void onVideoEnd() {}
    }
}
