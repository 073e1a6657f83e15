/*
 * Builds a SavePollAnswerHandler from two parts: an AnalyticsState made by another factory and an
 * AnalyticsTarget taken from a provider. Both are fetched again on every get() call.
 */
package com.torsano.domain.usecases.interactions;

import com.torsano.domain.usecases.analytics.AnalyticsTarget;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsInteractionFactory implements Factory {
  public final AnalyticsStateProvider interactionFactory;

  public final Provider<AnalyticsTarget> analyticsProvider;

  public AnalyticsInteractionFactory(AnalyticsStateProvider interactionFactory,
      Provider<AnalyticsTarget> analyticsProvider) {
    this.interactionFactory = interactionFactory;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public final Object get() {
    // The cast narrows whatever interactionFactory.get() returns to AnalyticsState; any other
    // runtime type throws ClassCastException before the handler is built.
    AnalyticsState interaction = (AnalyticsState) interactionFactory.get();
    AnalyticsTarget analytics = analyticsProvider.get();
    return new SavePollAnswerHandler(interaction, analytics);
  }

}
