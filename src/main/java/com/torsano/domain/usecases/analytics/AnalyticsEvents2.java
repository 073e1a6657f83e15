/*
 * Interface whose only member, Companion, is a constant bound to AnalyticsCompanion.INSTANCE.
 */
package com.torsano.domain.usecases.analytics;

public interface AnalyticsEvents2 {
    AnalyticsCompanion Companion = AnalyticsCompanion.INSTANCE;
}
