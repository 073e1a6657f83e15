/*
 * Dagger factory that wires an analytics sink, clip repository, filter, player view and clip
 * preferences use case into a ClipAnalyticsTracker2, adding a fresh PlaybackTimer.
 */
package com.torsano.domain.usecases.analytics;

import com.torsano.domain.clips.ClipRepository;
import com.torsano.domain.usecases.clip.ClipPreferencesUseCase;
import com.torsano.domain.usecases.clip.ClipPreferencesUseCaseFactory;
import com.torsano.ui.customviews.StorytellerPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingUseCaseFactory implements Factory {
    public final Provider<AnalyticsTracker> sinkProvider;
    /**
     * Held as the concrete factory rather than as a Provider, and its result is cast to
     * ClipPreferencesUseCase in get.
     */
    public final ClipPreferencesUseCaseFactory clipFactory;
    public final Provider<ClipRepository> clipRepositoryProvider;
    public final Provider<AnalyticsFilter> filterProvider;
    public final Provider<StorytellerPlayer> viewProvider;

    public TrackingUseCaseFactory(Provider<AnalyticsTracker> sinkProvider, Provider<ClipRepository> clipRepositoryProvider, Provider<AnalyticsFilter> filterProvider, Provider<StorytellerPlayer> viewProvider, ClipPreferencesUseCaseFactory clipFactory) {
        this.sinkProvider = sinkProvider;
        this.clipRepositoryProvider = clipRepositoryProvider;
        this.filterProvider = filterProvider;
        this.viewProvider = viewProvider;
        this.clipFactory = clipFactory;
    }

    @Override
    public final Object get() {
        // Dependencies are fetched in constructor order, and the timer goes in last.
        AnalyticsTracker sink = sinkProvider.get();
        ClipRepository clipRepository = clipRepositoryProvider.get();
        AnalyticsFilter filter = filterProvider.get();
        StorytellerPlayer player = viewProvider.get();
        ClipPreferencesUseCase clipPreferencesUseCase = (ClipPreferencesUseCase) this.clipFactory.get();
        // Each tracker owns a new timer, stopped with nothing accumulated, so playback time never
        // carries over between trackers made here.
        PlaybackTimer playbackTimer = new PlaybackTimer();

        return new ClipAnalyticsTracker2(sink, clipRepository, filter, player, clipPreferencesUseCase, playbackTimer);
    }
}
