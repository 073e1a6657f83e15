package com.torsano.ui.di;

import com.torsano.domain.usecases.analytics.CardAnalyticsFactory;
import com.torsano.remote.card.CardRemoteDataSourceFactory;
import com.torsano.remote.card.CardRepositoryFactory;
import com.torsano.ui.UiModule;
import com.torsano.ui.compose.components.cards.StorytellerCardViewDelegate;
import com.torsano.ui.di.compose.card.CardSubcomponent;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Per-card dependency graph. Providers wrapped in DoubleCheck create their object lazily, once,
 * and reuse it for the life of this component.
 */
public final class CardComponent implements CardSubcomponent {

    public final AppComponent component;

    public CardComponent(AppComponent component, String cardId, StorytellerCardViewDelegate cardDelegate) {
        this.component = component;
        this.cardId = cardId;
        this.cardDelegate = cardDelegate;
        // Each CardComponent gets its own cached UiModule-backed provider.
        uiProvider = DoubleCheck.provider(UiModule.INSTANCE);
        // The remote data source is cached separately, so the repository and anything else built
        // from that provider share one instance.
        cardRepositoryProvider = DoubleCheck.provider(new CardRepositoryFactory(DoubleCheck.provider(new CardRemoteDataSourceFactory(component.cardApiProvider, component.cardCacheProvider, component.sessionProvider))));
        // Analytics depends only on app-level providers. It is still cached per card component.
        cardAnalyticsProvider = DoubleCheck.provider(new CardAnalyticsFactory(component.sessionProvider, component.analyticsServiceProvider, component.analyticsSettingsProvider));
    }

    /**
     * Stored as given, with no null or empty check.
     */
    public final String cardId;

    public final Provider uiProvider;

    public final Provider cardRepositoryProvider;

    public final Provider cardAnalyticsProvider;

    public final StorytellerCardViewDelegate cardDelegate;
}
