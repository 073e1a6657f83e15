/*
 * Exposes a ready-made instance through INSTANCE and declares no other members.
 */
package com.torsano.domain.usecases.analytics;

public final class AnalyticsCompanion {
    public static final AnalyticsCompanion INSTANCE = new AnalyticsCompanion();
}
