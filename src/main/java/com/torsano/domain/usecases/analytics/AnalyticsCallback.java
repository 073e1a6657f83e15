/*
 * Interface in the analytics package that declares no methods or constants.
 */
package com.torsano.domain.usecases.analytics;

public interface AnalyticsCallback {
}
