/*
 * Final class in the analytics package with no fields or methods.
 */
package com.torsano.domain.usecases.analytics;

public final class AnalyticsHelper {
}
