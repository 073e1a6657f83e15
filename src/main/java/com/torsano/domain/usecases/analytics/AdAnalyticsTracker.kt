package com.torsano.domain.usecases.analytics

import android.view.View
import com.torsano.Storyteller
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.data.interactions.InteractionService
import com.torsano.data.interactions.daemons.InteractionsDaemonController
import com.torsano.data.storage.UserService
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.TrackingActivity
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.ads.AdFormat
import com.torsano.remote.ads.TrackingPixel
import com.torsano.remote.dtos.PageType
import com.torsano.ui.search.SearchQuery
import com.torsano.ui.search.toQueryString

/**
 * Tracks ad interactions: opened, skipped, finished and action-button taps, and
 * fires the matching [TrackingPixel] when an ad is opened.
 *
 * All tracking methods are gated by `Storyteller.isAdTrackingEnabled.get()`.
 */
internal class AdAnalyticsTracker(
    userService: UserService,
    interactionService: InteractionService,
    interactionsDaemonController: InteractionsDaemonController
) : AnalyticsBase(interactionService, userService, interactionsDaemonController),
    AnalyticsDispatcher {

    /**
     * Reports an ad being opened and then fires the ad's OPENED_AD tracking pixel, if it has one.
     * The `impressions` argument is sent as clipIndex, `version` goes in the impressions field,
     * and `autoRes` becomes groupedByCategory. The opened reason is always SWIPE and muted is
     * always false.
     */
    fun trackAdOpened(
        adId: String?,
        adRequestId: String?,
        view: View?,
        duration: Long?,
        adShowRecaptchaDisclosure: Boolean,
        atmsUuid: String?,
        atmsUuidCookie: String?,
        placement: String?,
        placementName: String?,
        trackingPixels: List<TrackingPixel>,
        searchQuery: SearchQuery?,
        adFormat: AdFormat?,
        userAgent: String?,
        pageType: PageType,
        clipFeedType: ClipKey.Type,
        impressions: Int,
        categories: List<Category>?,
        version: Int,
        autoRes: Boolean,
        adClipSequenceIndex: Int?
    ) {
        // When ad tracking is off, the method returns before anything is built, so neither the
        // user activity nor the pixel is sent.
        if (!Storyteller.isAdTrackingEnabled.get()) return

        // Ads shown in the clip feed always report resource type "clips", and carousel title and
        // media source "Between Clips". A null searchQuery leaves query, sort order and filters
        // all null.
        sendUserActivity(
            UserActivity(
                clipIndex = impressions,
                view = view,
                pageType = pageType.value,
                groupedByCategory = autoRes,
                adPlacementName = placementName,
                adPlacement = placement,
                duration = duration,
                atmsUuid = atmsUuid,
                atmsUuidCookie = atmsUuidCookie,
                impressions = version,
                eventType = UserActivity.EventType.OPENED_AD,
                adResourceType = "clips",
                adFormat = adFormat?.value,
                userAgent = userAgent,
                adRequestId = adRequestId,
                adResourcePath = adId,
                uiCarouselTitle = "Between Clips",
                mediaSource = "Between Clips",
                adShowRecaptchaDisclosure = adShowRecaptchaDisclosure,
                feedType = clipFeedType.analyticName,
                openedReason = OpenedReason.SWIPE.serializedValue,
                categoryString = categories?.map { it.name },
                categories = categories,
                clipSequenceIndex = adClipSequenceIndex,
                muted = false,
                searchQuery = searchQuery?.query,
                sortOrder = searchQuery?.filters?.sortOrder?.serializedValue,
                searchFilters = searchQuery?.filters?.toQueryString()
            )
        )

        // Runs only after the activity has been handed to sendUserActivity. Only this method fires
        // pixels, so skip, finish and action-button events never reach a pixel URL.
        firePixels(UserActivity.EventType.OPENED_AD, trackingPixels)
    }

    /**
     * Sends the same fields as the opened event under SKIPPED_AD. No openedReason is set and no
     * tracking pixel is fired.
     */
    fun trackAdSkipped(
        adId: String?,
        adRequestId: String?,
        view: View?,
        duration: Long?,
        adShowRecaptchaDisclosure: Boolean,
        atmsUuid: String?,
        atmsUuidCookie: String?,
        placement: String?,
        placementName: String?,
        searchQuery: SearchQuery?,
        adFormat: AdFormat?,
        userAgent: String?,
        pageType: PageType,
        clipFeedType: ClipKey.Type,
        impressions: Int,
        categories: List<Category>?,
        version: Int,
        autoRes: Boolean,
        adClipSequenceIndex: Int?
    ) {
        // With ad tracking disabled, nothing is recorded.
        if (!Storyteller.isAdTrackingEnabled.get()) return

        sendUserActivity(
            UserActivity(
                clipIndex = impressions,
                view = view,
                pageType = pageType.value,
                groupedByCategory = autoRes,
                adPlacementName = placementName,
                adPlacement = placement,
                duration = duration,
                atmsUuid = atmsUuid,
                atmsUuidCookie = atmsUuidCookie,
                impressions = version,
                eventType = UserActivity.EventType.SKIPPED_AD,
                adResourceType = "clips",
                adFormat = adFormat?.value,
                userAgent = userAgent,
                adRequestId = adRequestId,
                adResourcePath = adId,
                uiCarouselTitle = "Between Clips",
                mediaSource = "Between Clips",
                adShowRecaptchaDisclosure = adShowRecaptchaDisclosure,
                feedType = clipFeedType.analyticName,
                categoryString = categories?.map { it.name },
                categories = categories,
                clipSequenceIndex = adClipSequenceIndex,
                muted = false,
                searchQuery = searchQuery?.query,
                sortOrder = searchQuery?.filters?.sortOrder?.serializedValue,
                searchFilters = searchQuery?.filters?.toQueryString()
            )
        )
    }

    /**
     * Action-button taps carry no view or duration. `advertiserName` is sent as both clipId and
     * adResourcePath, and `atmsUuidCookie` is sent both as itself and as adClickSource.
     */
    fun trackAdActionButtonTapped(
        advertiserName: String,
        adRequestId: String?,
        adShowRecaptchaDisclosure: Boolean,
        atmsUuid: String?,
        atmsUuidCookie: String?,
        placement: String?,
        placementName: String?,
        searchQuery: SearchQuery?,
        adFormat: AdFormat?,
        userAgent: String?,
        pageType: PageType,
        clipFeedType: ClipKey.Type,
        impressions: Int,
        categories: List<Category>?,
        version: Int,
        autoRes: Boolean,
        adClipSequenceIndex: Int?
    ) {
        // With ad tracking disabled, nothing is recorded.
        if (!Storyteller.isAdTrackingEnabled.get()) return

        sendUserActivity(
            UserActivity(
                clipIndex = impressions,
                pageType = pageType.value,
                groupedByCategory = autoRes,
                adPlacementName = placementName,
                adPlacement = placement,
                clipId = advertiserName,
                atmsUuid = atmsUuid,
                atmsUuidCookie = atmsUuidCookie,
                impressions = version,
                eventType = UserActivity.EventType.AD_ACTION_BUTTON_TAPPED,
                adResourceType = "clips",
                adFormat = adFormat?.value,
                userAgent = userAgent,
                adRequestId = adRequestId,
                adResourcePath = advertiserName,
                uiCarouselTitle = "Between Clips",
                mediaSource = "Between Clips",
                adShowRecaptchaDisclosure = adShowRecaptchaDisclosure,
                feedType = clipFeedType.analyticName,
                categoryString = categories?.map { it.name },
                categories = categories,
                adClickSource = atmsUuidCookie,
                clipSequenceIndex = adClipSequenceIndex,
                muted = false,
                searchQuery = searchQuery?.query,
                sortOrder = searchQuery?.filters?.sortOrder?.serializedValue,
                searchFilters = searchQuery?.filters?.toQueryString()
            )
        )
    }

    /**
     * Sends the same fields as the opened event under FINISHED_AD. No openedReason is set and no
     * pixel is fired.
     */
    fun trackAdFinished(
        adId: String?,
        adRequestId: String?,
        view: View?,
        duration: Long?,
        adShowRecaptchaDisclosure: Boolean,
        atmsUuid: String?,
        atmsUuidCookie: String?,
        placement: String?,
        placementName: String?,
        searchQuery: SearchQuery?,
        adFormat: AdFormat?,
        userAgent: String?,
        pageType: PageType,
        clipFeedType: ClipKey.Type,
        impressions: Int,
        categories: List<Category>?,
        version: Int,
        autoRes: Boolean,
        adClipSequenceIndex: Int?
    ) {
        // With ad tracking disabled, nothing is recorded.
        if (!Storyteller.isAdTrackingEnabled.get()) return

        sendUserActivity(
            UserActivity(
                clipIndex = impressions,
                view = view,
                pageType = pageType.value,
                groupedByCategory = autoRes,
                adPlacementName = placementName,
                adPlacement = placement,
                duration = duration,
                atmsUuid = atmsUuid,
                atmsUuidCookie = atmsUuidCookie,
                impressions = version,
                eventType = UserActivity.EventType.FINISHED_AD,
                adResourceType = "clips",
                adFormat = adFormat?.value,
                userAgent = userAgent,
                adRequestId = adRequestId,
                adResourcePath = adId,
                uiCarouselTitle = "Between Clips",
                mediaSource = "Between Clips",
                adShowRecaptchaDisclosure = adShowRecaptchaDisclosure,
                feedType = clipFeedType.analyticName,
                categoryString = categories?.map { it.name },
                categories = categories,
                clipSequenceIndex = adClipSequenceIndex,
                muted = false,
                searchQuery = searchQuery?.query,
                sortOrder = searchQuery?.filters?.sortOrder?.serializedValue,
                searchFilters = searchQuery?.filters?.toQueryString()
            )
        )
    }

    /**
     * Sends at most one tracking activity per call, carrying the URL of the first pixel whose
     * event type matches. For example, with pixels [OPENED_AD→a, OPENED_AD→b, SKIPPED_AD→c] and
     * OPENED_AD, only a is sent. An empty list or no match sends nothing. This method does not
     * check the ad-tracking flag itself.
     */
    fun firePixels(eventType: UserActivity.EventType, pixels: List<TrackingPixel>) {
        // Any later pixels for the same event type are ignored.
        val match = pixels.firstOrNull { it.eventType == eventType } ?: return
        sendTrackingActivity(
            TrackingActivity(
                eventType = eventType,
                url = match.url
            )
        )
    }
}
