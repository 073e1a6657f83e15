/*
 * Mutable holder for start and last timestamps, a count and a completion flag.
 */
package com.torsano.ui.tv.analytics;

public final class AnalyticsSession {
    public long startTimeMillis;

    public long lastTimeMillis;

    public int count;

    public boolean completed;
}
