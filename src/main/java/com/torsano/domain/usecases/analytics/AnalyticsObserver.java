/*
 * Interface with no members, so it only names a type.
 */
package com.torsano.domain.usecases.analytics;

public interface AnalyticsObserver {
}
