/*
 * Callback interface with two no-argument hooks, one for start and one for stop.
 */
package com.torsano.domain.usecases.analytics;

public interface AnalyticsListener {

    void onStarted();

    void onStopped();
}
