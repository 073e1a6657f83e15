package com.torsano.domain.usecases.analytics;

/**
 * Declares no methods; implementers take on no contract from it.
 */
public interface AnalyticsTracker {
}
