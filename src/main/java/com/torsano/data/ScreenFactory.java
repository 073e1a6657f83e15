/*
 * Dagger factory that builds a ScreenUseCase from nineteen providers, drawing one value from each
 * on every get call. It holds no instance, so each call re-queries every provider and returns a
 * new object. Its inputs include the StoriesUseCase type that ClipUseCaseFactory builds, a
 * ClipDataSource, repositories, theme and navigation markers, and many data use cases.
 */
package com.torsano.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.torsano.data.platform.LoggingService;
import com.torsano.data.settings.SettingsRepository2;
import com.torsano.data.stories.StatusRepository;
import com.torsano.data.stories.StoryRepository;
import com.torsano.domain.usecases.data.AdUseCase;
import com.torsano.domain.usecases.data.ExtraDataUseCase;
import com.torsano.domain.usecases.data.FilterUseCase;
import com.torsano.domain.usecases.data.GetPageAdUseCase;
import com.torsano.domain.usecases.data.OptionsUseCase;
import com.torsano.domain.usecases.data.QueryUseCase;
import com.torsano.domain.usecases.data.SettingsUseCase;
import com.torsano.domain.usecases.data.StoriesWithAdsUseCase;
import com.torsano.ui.common.ActionMarker;
import com.torsano.ui.common.NavigationMarker;
import com.torsano.ui.ThemeHolder2;

public final class ScreenFactory implements Factory {

    /**
     * The fields are declared in a different order from the constructor parameters, and that order
     * has no effect on behaviour. The constructor and get define the real mapping.
     */
    public final Provider inputProvider;
    public final Provider storiesProvider;
    public final Provider stateProvider;
    public final Provider dataProvider;
    public final Provider removalProvider;
    public final Provider filterProvider;
    public final Provider queryProvider;
    public final Provider clipStateProvider;
    public final Provider appProvider;
    public final Provider optionsProvider;
    public final Provider platformProvider;
    public final Provider adProvider;
    public final Provider uiProvider;
    public final Provider storyProvider;
    public final Provider clipProvider;
    public final Provider sessionProvider;
    public final Provider preferencesProvider;
    public final Provider extraDataProvider;
    public final Provider settingsDataProvider;

    /**
     * Every parameter is a raw Provider, so callers must pass them in exactly this order. Two
     * swapped providers compile cleanly but throw ClassCastException when get casts their values.
     */
    public ScreenFactory(Provider sessionProvider, Provider stateProvider, Provider storiesProvider, Provider platformProvider, Provider storyProvider, Provider uiProvider, Provider clipProvider, Provider clipStateProvider, Provider dataProvider, Provider filterProvider, Provider removalProvider, Provider extraDataProvider, Provider settingsDataProvider, Provider queryProvider, Provider optionsProvider, Provider preferencesProvider, Provider appProvider, Provider adProvider, Provider inputProvider) {
        this.inputProvider = inputProvider;
        this.storiesProvider = storiesProvider;
        this.stateProvider = stateProvider;
        this.dataProvider = dataProvider;
        this.removalProvider = removalProvider;
        this.filterProvider = filterProvider;
        this.queryProvider = queryProvider;
        this.clipStateProvider = clipStateProvider;
        this.appProvider = appProvider;
        this.optionsProvider = optionsProvider;
        this.platformProvider = platformProvider;
        this.adProvider = adProvider;
        this.uiProvider = uiProvider;
        this.storyProvider = storyProvider;
        this.clipProvider = clipProvider;
        this.sessionProvider = sessionProvider;
        this.preferencesProvider = preferencesProvider;
        this.extraDataProvider = extraDataProvider;
        this.settingsDataProvider = settingsDataProvider;
    }

    @Override
    public final Object get() {
        // Several field names differ from the types they yield. sessionProvider gives an
        // ActionMarker, stateProvider a NavigationMarker, storiesProvider a StatusRepository,
        // dataProvider a GetPageAdUseCase and removalProvider a StoriesWithAdsUseCase. Follow
        // these casts, not the names, when changing the wiring.
        return new ScreenUseCase((ActionMarker) sessionProvider.get(), (NavigationMarker) stateProvider.get(), (StatusRepository) storiesProvider.get(), (LoggingService) platformProvider.get(), (StoryRepository) storyProvider.get(), (ThemeHolder2) uiProvider.get(), (StoriesUseCase) clipProvider.get(), (ClipDataSource) clipStateProvider.get(), (GetPageAdUseCase) dataProvider.get(), (FilterUseCase) filterProvider.get(), (StoriesWithAdsUseCase) removalProvider.get(), (ExtraDataUseCase) extraDataProvider.get(), (SettingsUseCase) settingsDataProvider.get(), (QueryUseCase) queryProvider.get(), (OptionsUseCase) optionsProvider.get(), (SettingsRepository2) preferencesProvider.get(), (AppUseCase) appProvider.get(), (AdUseCase) adProvider.get(), (InputUseCase) inputProvider.get());
    }
}
