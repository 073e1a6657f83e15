/*
 * Keeps one static EventTrackerFactory, created when this class first initializes.
 */
package com.torsano.modules.ads.nativead;

public abstract class EventTrackerHolder {
    public static final EventTrackerFactory trackerFactory = new EventTrackerFactory();
}
