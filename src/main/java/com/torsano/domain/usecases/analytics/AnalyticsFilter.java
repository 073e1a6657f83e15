/*
 * Declares an empty interface, so implementations get no required methods from it.
 */
package com.torsano.domain.usecases.analytics;

public interface AnalyticsFilter {
}
