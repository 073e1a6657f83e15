/*
 * Models three story ad placements as final nested subclasses of one abstract type, and maps each
 * of them to its analytics placement value.
 */
package com.torsano.domain.settings.entities;

import com.torsano.domain.usecases.analytics.AdPlacementType;

import kotlin.NoWhenBranchMatchedException;

/**
 * Serialized through AdConfiguration's StoryAdsConfigurationSerializer.
 */
public abstract class StoryAdsConfiguration {
    public static final class BetweenStories extends StoryAdsConfiguration {
    }

    public static final class BetweenStoriesAndPages extends StoryAdsConfiguration {
    }

    public static final class BetweenPages extends StoryAdsConfiguration {
    }

    public StoryAdsConfiguration() {
    }

    /**
     * Picks the placement by testing the runtime subclass, so a BetweenPages instance returns
     * AdPlacementType.BETWEEN_PAGES.
     */
    public final AdPlacementType toAnalyticsType() {
        if (this instanceof BetweenStories) {
            return AdPlacementType.BETWEEN_STORIES;
        }
        if (this instanceof BetweenStoriesAndPages) {
            return AdPlacementType.BETWEEN_STORIES_AND_PAGES;
        }
        if (this instanceof BetweenPages) {
            return AdPlacementType.BETWEEN_PAGES;
        }
        // Reached only by a subclass other than the three nested ones.
        throw new NoWhenBranchMatchedException();
    }

    public StoryAdsConfiguration(int seenMask) {
    }
}
