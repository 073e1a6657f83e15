/*
 * Dagger factory for CardCollectionViewModel that holds one provider per constructor dependency:
 * an ExoPlayer factory for cards, a UI config holder, logging, an action manager, a plain string,
 * a card view delegate, a card use case and an analytics use case. Each get call resolves every
 * provider in that order and passes the values to newInstance, so every call yields a new view
 * model. The static create method wraps the constructor, and newInstance builds a view model from
 * values the caller already holds.
 */
package com.torsano.ui.compose.components.cards;

import com.torsano.data.platform.LoggingService;
import com.torsano.domain.usecases.analytics.AnalyticsUseCase;
import com.torsano.domain.usecases.card.CardUseCase;
import com.torsano.ui.ThemeHolder2;
import com.torsano.ui.compose.components.cards.exoplayerfactory.CardExoPlayerFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CardCollectionViewModel_Factory implements Factory<CardCollectionViewModel> {
  public final Provider<CardExoPlayerFactory> cardExoPlayerFactoryProvider;

  public final Provider<ThemeHolder2> uiConfigProvider;

  public final Provider<LoggingService> loggingServiceProvider;

  public final Provider<ActionManager> actionManagerProvider;

  // Requested as an unqualified String, so the view model receives whatever String the graph binds
  // without a qualifier.
  public final Provider<String> stringProvider;

  public final Provider<StorytellerCardViewDelegate> cardViewDelegateProvider;

  public final Provider<CardUseCase> cardUseCaseProvider;

  public final Provider<AnalyticsUseCase> analyticsUseCaseProvider;

  // Only stores providers and resolves nothing here, so each later get call asks every provider
  // afresh.
  public CardCollectionViewModel_Factory(
      Provider<CardExoPlayerFactory> cardExoPlayerFactoryProvider,
      Provider<ThemeHolder2> uiConfigProvider, Provider<LoggingService> loggingServiceProvider,
      Provider<ActionManager> actionManagerProvider, Provider<String> stringProvider,
      Provider<StorytellerCardViewDelegate> cardViewDelegateProvider,
      Provider<CardUseCase> cardUseCaseProvider, Provider<AnalyticsUseCase> analyticsUseCaseProvider
      ) {
    this.cardExoPlayerFactoryProvider = cardExoPlayerFactoryProvider;
    this.uiConfigProvider = uiConfigProvider;
    this.loggingServiceProvider = loggingServiceProvider;
    this.actionManagerProvider = actionManagerProvider;
    this.stringProvider = stringProvider;
    this.cardViewDelegateProvider = cardViewDelegateProvider;
    this.cardUseCaseProvider = cardUseCaseProvider;
    this.analyticsUseCaseProvider = analyticsUseCaseProvider;
  }

  @Override
  public CardCollectionViewModel get() {
    // All eight parameter types differ, so reordering these arguments would fail to compile rather
    // than silently swap values.
    return newInstance(cardExoPlayerFactoryProvider.get(), uiConfigProvider.get(), loggingServiceProvider.get(), actionManagerProvider.get(), stringProvider.get(), cardViewDelegateProvider.get(), cardUseCaseProvider.get(), analyticsUseCaseProvider.get());
  }

  public static CardCollectionViewModel_Factory create(
      Provider<CardExoPlayerFactory> cardExoPlayerFactoryProvider,
      Provider<ThemeHolder2> uiConfigProvider, Provider<LoggingService> loggingServiceProvider,
      Provider<ActionManager> actionManagerProvider, Provider<String> stringProvider,
      Provider<StorytellerCardViewDelegate> cardViewDelegateProvider,
      Provider<CardUseCase> cardUseCaseProvider, Provider<AnalyticsUseCase> analyticsUseCaseProvider
      ) {
    return new CardCollectionViewModel_Factory(cardExoPlayerFactoryProvider, uiConfigProvider, loggingServiceProvider, actionManagerProvider, stringProvider, cardViewDelegateProvider, cardUseCaseProvider, analyticsUseCaseProvider);
  }

  public static CardCollectionViewModel newInstance(CardExoPlayerFactory cardExoPlayerFactory,
      ThemeHolder2 uiConfig, LoggingService loggingService, ActionManager actionManager,
      String string, StorytellerCardViewDelegate cardViewDelegate, CardUseCase cardUseCase,
      AnalyticsUseCase analyticsUseCase) {
    // Forwards the parameters to the view model constructor unchanged and in the same order.
    return new CardCollectionViewModel(cardExoPlayerFactory, uiConfig, loggingService, actionManager, string, cardViewDelegate, cardUseCase, analyticsUseCase);
  }
}
