/*
 * Interface that declares no methods, so it imposes no contract.
 */
package com.torsano.domain.usecases.analytics;

public interface AnalyticsSession {
}
