/*
 * Turns ad lifecycle signals from the clips player into UserActivity records: opened, skipped,
 * finished, action-button tap and ad action. Each record goes to sendUserActivity, inherited from
 * AnalyticsBase, which is built from the injected user, interaction and daemon services. Every
 * track method copies the search query, category names, feed type and page type into the same set
 * of fields, so the events for one ad line up downstream. Only the opened path also calls
 * firePixels, and it does so after the activity has been sent. The class holds no fields of its
 * own, so nothing is carried from one call to the next.
 */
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
/** The ad tracker of the clips player's pages. */
internal typealias AdAnalyticsTrackerImpl = AdAnalyticsTracker

/**
 * AdAnalyticsTrackerImpl is a typealias for this class, so both names refer to the same type. The
 * constructor arguments are only forwarded to AnalyticsBase.
 */
internal class AdAnalyticsTracker(
    userService: UserService,
    interactionService: InteractionService,
    interactionsDaemonController: InteractionsDaemonController
) : AnalyticsBase(interactionService, userService, interactionsDaemonController),
    AnalyticsDispatcher {

    /**
     * Reports an ad being opened and then fires the ad's OPENED_AD tracking pixel, if it has one.
     * The `impressions` argument is sent as clipIndex. The opened reason is always SWIPE and muted
     * is always false.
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
        // The flag is checked before any UserActivity is built, so with the flag off neither the
        // opened event nor its pixel goes out. The flag is read on each call, so a change takes
        // effect on the next event.
        if (!Storyteller.isAdTrackingEnabled.get()) return

        // A null searchQuery leaves the search term, sort and filter all null.
        sendUserActivity(
            UserActivity(
                clipIndex = impressions,
                adView = view,
                pageType = pageType.value,
                adPlacement = placementName,
                contentLength = duration,
                type = UserActivity.EventType.OPENED_AD,
                adFormat = adFormat?.value,
                adResponseIdentifier = adRequestId,
                clipFeedType = clipFeedType.analyticName,
                openedReason = OpenedReason.SWIPE.serializedValue,
                categories = categories?.map { it.name },
                adIndex = adClipSequenceIndex,
                isMuted = false,
                searchTerm = searchQuery?.query,
                searchSort = searchQuery?.filters?.sortOrder?.serializedValue,
                searchFilter = searchQuery?.filters?.toQueryString()
            )
        )

        // Runs only after sendUserActivity has been called. Because it passes OPENED_AD, a pixel
        // list that holds only SKIPPED_AD or FINISHED_AD entries fires nothing here.
        firePixels(UserActivity.EventType.OPENED_AD, trackingPixels)
    }

    /**
     * Reports a skip as SKIPPED_AD with the same fields as the opened event, except openedReason,
     * which is left at the constructor's default. No pixel list is taken, so a skip never fires a
     * tracking pixel.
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
        // Same gate as the other ad events: when the flag is off, the call returns before any
        // argument is read.
        if (!Storyteller.isAdTrackingEnabled.get()) return

        // Category objects are reduced to their names: two categories named a and b become ["a",
        // "b"], while a null list stays null rather than becoming empty. adIndex is null whenever
        // adClipSequenceIndex is null.
        sendUserActivity(
            UserActivity(
                clipIndex = impressions,
                adView = view,
                pageType = pageType.value,
                adPlacement = placementName,
                contentLength = duration,
                type = UserActivity.EventType.SKIPPED_AD,
                adFormat = adFormat?.value,
                adResponseIdentifier = adRequestId,
                clipFeedType = clipFeedType.analyticName,
                categories = categories?.map { it.name },
                adIndex = adClipSequenceIndex,
                isMuted = false,
                searchTerm = searchQuery?.query,
                searchSort = searchQuery?.filters?.sortOrder?.serializedValue,
                searchFilter = searchQuery?.filters?.toQueryString()
            )
        )
    }

    /**
     * Action-button taps carry no view or duration. `advertiserName` is sent as clipId.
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
        // A disabled flag drops the tap before the event is built.
        if (!Storyteller.isAdTrackingEnabled.get()) return

        // adPlacement takes placementName rather than placement, as in the opened, skipped and
        // finished events. clipFeedType comes from ClipKey.Type.analyticName.
        sendUserActivity(
            UserActivity(
                clipIndex = impressions,
                pageType = pageType.value,
                adPlacement = placementName,
                clipId = advertiserName,
                type = UserActivity.EventType.AD_ACTION_BUTTON_TAPPED,
                adFormat = adFormat?.value,
                adResponseIdentifier = adRequestId,
                clipFeedType = clipFeedType.analyticName,
                categories = categories?.map { it.name },
                adIndex = adClipSequenceIndex,
                isMuted = false,
                searchTerm = searchQuery?.query,
                searchSort = searchQuery?.filters?.sortOrder?.serializedValue,
                searchFilter = searchQuery?.filters?.toQueryString()
            )
        )
    }

    /**
     * Reports an action of an ad shown in the clips player (a tap on the ad's native or banner view).
     */
    fun trackAdAction(
        adTitle: String,
        hasCta: Boolean,
        ctaLabel: String?,
        ctaLink: String?,
        ctaType: String?,
        collection: String,
        searchParams: SearchQuery?,
        adFormatType: AdFormat?,
        source: String?,
        pageType: PageType,
        pageTypeAlt: ClipKey.Type,
        positionInSession: Int,
        poolTags: List<Category>?,
        positionInPool: Int,
        adId: String?,
        adLaunched: Boolean,
        orderInPlacement: Int?
    ) {
        // The ad action is subject to the same ad-tracking gate as the other ad events.
        if (!Storyteller.isAdTrackingEnabled.get()) return

        // Uses the same AD_ACTION_BUTTON_TAPPED type as trackAdActionButtonTapped, so the event
        // type alone does not tell the two apart. This one fills adId, clipTitle, collection and
        // the clipAction fields. It maps positionInPool to actionIndex, orderInPlacement to
        // adIndex and source to adResponseIdentifier, and leaves isMuted at the constructor's
        // default.
        sendUserActivity(
            UserActivity(
                type = UserActivity.EventType.AD_ACTION_BUTTON_TAPPED,
                adId = adId,
                clipTitle = adTitle,
                clipIndex = positionInSession,
                clipHasAction = hasCta,
                clipActionType = ctaType,
                clipActionUrl = ctaLink,
                clipActionText = ctaLabel,
                collection = collection,
                adFormat = adFormatType?.value,
                adResponseIdentifier = source,
                pageType = pageType.value,
                clipFeedType = pageTypeAlt.analyticName,
                categories = poolTags?.map { it.name },
                actionIndex = positionInPool,
                adIndex = orderInPlacement,
                searchTerm = searchParams?.query,
                searchSort = searchParams?.filters?.sortOrder?.serializedValue,
                searchFilter = searchParams?.filters?.toQueryString()
            )
        )
    }

    /**
     * Reports FINISHED_AD with the same field set as the skip event. It takes no pixel list, so
     * completion never fires a tracking pixel through this class.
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
        // Same early return as the other ad events.
        if (!Storyteller.isAdTrackingEnabled.get()) return

        // contentLength carries the duration argument unchanged, so a null duration is sent as
        // null.
        sendUserActivity(
            UserActivity(
                clipIndex = impressions,
                adView = view,
                pageType = pageType.value,
                adPlacement = placementName,
                contentLength = duration,
                type = UserActivity.EventType.FINISHED_AD,
                adFormat = adFormat?.value,
                adResponseIdentifier = adRequestId,
                clipFeedType = clipFeedType.analyticName,
                categories = categories?.map { it.name },
                adIndex = adClipSequenceIndex,
                isMuted = false,
                searchTerm = searchQuery?.query,
                searchSort = searchQuery?.filters?.sortOrder?.serializedValue,
                searchFilter = searchQuery?.filters?.toQueryString()
            )
        )
    }

    /**
     * Sends at most one TrackingActivity: the one for the first pixel whose eventType equals the
     * given type. For example, pixels [SKIPPED_AD→u1, OPENED_AD→u2, OPENED_AD→u3] with OPENED_AD
     * send u2 only. This method does not read the ad-tracking flag itself; that check lives in its
     * callers.
     */
    fun firePixels(eventType: UserActivity.EventType, pixels: List<TrackingPixel>) {
        // An empty list, or a list with no entry of this type, returns without sending anything.
        val match = pixels.firstOrNull { it.eventType == eventType } ?: return
        // Only the event type and the matched pixel's url are sent; no other TrackingPixel
        // property is read here.
        sendTrackingActivity(
            TrackingActivity(
                eventType = eventType,
                url = match.url
            )
        )
    }
}
