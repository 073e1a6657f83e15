/*
 * Analytics interface with no declared methods, so any class can implement it.
 */
package com.torsano.domain.usecases.analytics;

public interface AnalyticsDispatcher {
}
