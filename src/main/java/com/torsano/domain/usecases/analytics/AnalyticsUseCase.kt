package com.torsano.domain.usecases.analytics

/** Sends a screen's analytics events through its tracker. */
internal class AnalyticsUseCase(val reporter: AnalyticsTracker)
