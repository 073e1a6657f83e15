/*
 * Interface adding nothing to AnalyticsListener beyond its own type.
 */
package com.torsano.ui.tv.analytics;

import com.torsano.domain.usecases.analytics.AnalyticsListener;

public interface AnalyticsTracker extends AnalyticsListener {

}
