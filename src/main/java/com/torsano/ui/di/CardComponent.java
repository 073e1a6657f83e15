/*
 * Per-card dependency holder created from the app-wide AppComponent plus a card id and a card view
 * delegate. The constructor wires three memoized providers, each built from providers exposed by
 * AppComponent: a theme holder from UiModule, a card repository and an analytics tracker.
 */
package com.torsano.ui.di;

import com.torsano.domain.repository.CardRepository;
import com.torsano.domain.usecases.analytics.AnalyticsEventFactory;
import com.torsano.domain.usecases.analytics.AnalyticsTracker;
import com.torsano.remote.card.CardRepositoryFactory;
import com.torsano.ui.ThemeHolder2;
import com.torsano.ui.UiModule;
import com.torsano.ui.compose.components.cards.StorytellerCardViewDelegate;
import com.torsano.ui.di.compose.card.CardSubcomponent;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class CardComponent implements CardSubcomponent {

    public final AppComponent appComponent;

    public CardComponent(AppComponent component, String cardId, StorytellerCardViewDelegate cardDelegate) {
        this.appComponent = component;
        this.cardId = cardId;
        this.cardDelegate = cardDelegate;
        // DoubleCheck.provider caches the first get() result, so the theme holder, repository and
        // tracker are each created at most once per CardComponent and then shared.
        themeHolderProvider = DoubleCheck.provider(UiModule.INSTANCE);
        // The repository reads the collections from the card API with the user's attributes and token.
        cardRepositoryProvider = DoubleCheck.provider(new CardRepositoryFactory(component.cardApiProvider, component.userAttributesProvider, component.sessionProvider));
        // The tracker uses the same session provider as the repository, plus the interaction
        // service and interactions daemon controller providers.
        analyticsReporterProvider = DoubleCheck.provider(new AnalyticsEventFactory(component.sessionProvider, component.interactionServiceProvider, component.interactionsDaemonControllerProvider));
    }

    public final String cardId;

    public final Provider<ThemeHolder2> themeHolderProvider;

    public final Provider<CardRepository> cardRepositoryProvider;

    public final Provider<AnalyticsTracker> analyticsReporterProvider;

    public final StorytellerCardViewDelegate cardDelegate;
}
