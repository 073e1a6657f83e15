/*
 * Empty interface, and AnalyticsUseCaseFactory injects a provider of this type.
 */
package com.torsano.domain.usecases.analytics;

public interface AnalyticsTarget {
}
