package com.torsano.domain.usecases.analytics;

import com.torsano.domain.entities.UserActivity;

/**
 * An analytics tracker: it sends user activities (AnalyticsBase implements it).
 */
public interface AnalyticsTracker {
    void sendUserActivity(UserActivity userActivity);
}
