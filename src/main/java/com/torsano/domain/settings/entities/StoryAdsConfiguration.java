package com.torsano.domain.settings.entities;

import com.torsano.domain.usecases.analytics.AdPlacementType;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.NoWhenBranchMatchedException;

import kotlinx.serialization.Serializable;

@Serializable
public abstract class StoryAdsConfiguration {
    public static final StoryAdsConfiguration$Companion Companion = new StoryAdsConfiguration$Companion();
    /**
     * PUBLICATION mode lets several threads run the initializer concurrently; only the first
     * stored result is kept and returned.
     */
    public static final Lazy lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, AnalyticsBase.INSTANCE);

    public StoryAdsConfiguration() {
    }

    /**
     * Only the three known subclasses map to a placement; any other subclass throws
     * NoWhenBranchMatchedException.
     */
    public final AdPlacementType toAnalyticsType() {
        if (this instanceof StoryAdsConfiguration$BetweenStories) {
            return AdPlacementType.BETWEEN_STORIES;
        }
        if (this instanceof StoryAdsConfiguration$BetweenStoriesAndPages) {
            return AdPlacementType.BETWEEN_STORIES_AND_PAGES;
        }
        if (this instanceof StoryAdsConfiguration$BetweenPages) {
            return AdPlacementType.BETWEEN_PAGES;
        }
        throw new NoWhenBranchMatchedException();
    }

    public StoryAdsConfiguration(int seenMask) {
    }
}
