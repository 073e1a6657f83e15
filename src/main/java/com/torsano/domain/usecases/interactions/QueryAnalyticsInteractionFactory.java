/*
 * Builds a new SaveQuizAnswerHandler on each get() call from a QueryState and an AnalyticsTarget.
 * Both come from their providers at call time, so whether handlers share these instances depends
 * on how those providers are scoped.
 */
package com.torsano.domain.usecases.interactions;

import com.torsano.domain.usecases.analytics.AnalyticsTarget;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QueryAnalyticsInteractionFactory implements Factory {
  public final Provider<QueryState> queryProvider;

  public final Provider<AnalyticsTarget> analyticsProvider;

  public QueryAnalyticsInteractionFactory(Provider<QueryState> queryProvider,
      Provider<AnalyticsTarget> analyticsProvider) {
    this.queryProvider = queryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public final Object get() {
    QueryState query = queryProvider.get();
    AnalyticsTarget analytics = analyticsProvider.get();
    return new SaveQuizAnswerHandler(query, analytics);
  }

}
