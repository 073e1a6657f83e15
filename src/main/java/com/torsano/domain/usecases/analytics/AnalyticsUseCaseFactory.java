/*
 * Dagger factory that gathers seven injected dependencies, from a clip data source and analytics
 * target through to settings, and assembles an AnalyticsSessionState together with a PlaybackTimer
 * it creates itself.
 */
package com.torsano.domain.usecases.analytics;

import com.torsano.data.ClipDataSource;
import com.torsano.data.StoriesRepository;
import com.torsano.data.platform.LoggingService;
import com.torsano.data.settings.SettingsRepository2;
import com.torsano.ui.customviews.StorytellerPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsUseCaseFactory implements Factory {
    public final Provider<AnalyticsData> dataProvider;
    public final Provider<ClipDataSource> sessionProvider;
    public final Provider<StorytellerPlayer> layoutProvider;

    public final Provider<LoggingService> platformProvider;

    public final Provider<AnalyticsTarget> trackerProvider;
    public final Provider<SettingsRepository2> settingsProvider;
    public final Provider<StoriesRepository> eventProvider;

    /**
     * Parameter order here differs from the field order, and the returned state takes them as
     * session, tracker, data, events, layout, platform, timer, settings.
     */
    public AnalyticsUseCaseFactory(Provider<ClipDataSource> sessionProvider, Provider<AnalyticsTarget> trackerProvider, Provider<AnalyticsData> dataProvider, Provider<StoriesRepository> eventProvider, Provider<StorytellerPlayer> layoutProvider, Provider<LoggingService> platformProvider, Provider<SettingsRepository2> settingsProvider) {
        this.sessionProvider = sessionProvider;
        this.trackerProvider = trackerProvider;
        this.dataProvider = dataProvider;
        this.eventProvider = eventProvider;
        this.layoutProvider = layoutProvider;
        this.platformProvider = platformProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Providers are read in the order the state's constructor needs them, so any side effects
        // of resolving them happen in this sequence.
        ClipDataSource session = sessionProvider.get();
        AnalyticsTarget tracker = trackerProvider.get();
        AnalyticsData data = dataProvider.get();
        StoriesRepository events = eventProvider.get();
        StorytellerPlayer layout = layoutProvider.get();
        LoggingService platform = platformProvider.get();
        // The timer is not injected: each session state receives its own PlaybackTimer, which
        // starts stopped with zero accumulated time, so timing never carries over between
        // instances built by this factory.
        PlaybackTimer timer = new PlaybackTimer();
        SettingsRepository2 settings = settingsProvider.get();
        return new AnalyticsSessionState(session, tracker, data, events, layout, platform, timer, settings);
    }
}
