/*
 * Analytics interface that declares nothing beyond its own name.
 */
package com.torsano.domain.usecases.analytics;

public interface AnalyticsReporter {
}
