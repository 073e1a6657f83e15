/*
 * Records analytics for a clip player by sending each event to ClipAnalytics for regular clips or,
 * when Storyteller ad tracking is on, as a UserActivity through DefaultAdAnalytics for ads. Most
 * handlers read the clip to report from currentClipState and work out its position among the
 * non-ad clips of clipsList with countClipsBefore. Mutable fields such as pageIndex, searchQuery,
 * searchFilter, feedTypeState and clipCount hold context that the caller sets and that events
 * copy. Per-clip ClipDurationTracker entries and the shared PlaybackTimer supply view counts and
 * durations, which trackClipEnd and trackClipViewed report before resetting that clip's tracker.
 */
package com.torsano.domain.usecases.analytics

import android.view.View
import com.torsano.Storyteller
import com.torsano.data.ClipLaunchTarget
import com.torsano.data.ClipScope
import com.torsano.domain.clips.ClipSearchIndex
import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.usecases.clip.ClipPreferencesUseCase
import com.torsano.ui.compose.embedded.EmbeddedClipsPageType
import com.torsano.ui.customviews.StorytellerPlayer
import com.torsano.ui.pager.clips.categorydetails.CategoryDetailsSource
import com.torsano.ui.search.SearchState
import com.torsano.ui.search.describeFilter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Handles all analytics tracking for clip views
 */

class ClipAnalyticsTracker2(
    clipAnalyticsUseCases: ClipAnalytics,
    resetSelectedClipUseCase: ClipSearchIndex,
    val adAnalytics: AnalyticsFilter,
    val storytellerPlayer: StorytellerPlayer,
    clipSubtitleIsEnabledGetUseCase: ClipPreferencesUseCase,
    val durationViewedManager: PlaybackTimer
) : AnalyticsListener {
    /**
     * Every non-ad event in this class goes through this field, and the follow-tap methods cast it
     * to DefaultClipAnalytics, which throws ClassCastException for any other implementation.
     */
    val clipAnalytics: ClipAnalytics = clipAnalyticsUseCases
    val resetSelectedClip: ClipSearchIndex = resetSelectedClipUseCase
    /**
     * Read only by isDataCollectionEnabled, whose result is sent with every regular-clip event and
     * as captionsEnabled in the follow events.
     */
    val subtitleEnabledUseCase: ClipPreferencesUseCase = clipSubtitleIsEnabledGetUseCase

    /**
     * Copied into every clip and ad event; it stays 0 until the caller assigns it.
     */
    var pageIndex: Int = 0
    var timerJob: Job? = null
    var durationJob: Job? = null
    /**
     * Its info.collectionIds goes into ad-completed and ad-impression events; a null source sends
     * null there.
     */
    var feedSource: FeedSource? = null
    var clipsFlow: Flow<*>? = null
    var feedLoader: FeedLoader? = null
    var collectionId: String? = null
    var categoryId: String? = null
    /**
     * Ad and follow events take searchTerm, sort order and a describeFilter text from this, while
     * clip events pass it whole to ClipAnalytics along with searchQuery; null leaves all three
     * search fields null.
     */
    var searchFilter: SearchState? = null
    var searchQuery: String? = null
    var pageLocation: String? = null
    /**
     * Sent as the clip count in dismissal events from trackClipEnd, for regular clips and for ads.
     */
    var clipCount: Int = 0
    var isActive: Boolean = false
    var clipScope: ClipScope? = null
    var pendingReplay: Boolean = false
    var viewedProgress: Float = 0f
    var previousIndex: Int = 0
    /**
     * Passed as the feed index only in trackDismissedClip for regular clips.
     */
    var feedIndex: Int = 0
    var openedReason: OpenedReason? = null

    /**
     * Seeds currentClipState, so until the caller publishes a real clip, the reported clip is the
     * blank placeholder.
     */
    var lastClip: Clip = Clip.BlankClip
    /**
     * Most events read .value at send time, so a change here applies from the next event on.
     */
    var feedTypeState: MutableStateFlow<EmbeddedClipsPageType> = MutableStateFlow(EmbeddedClipsPageType.ForYou())
    /**
     * countClipsBefore reads its current value; with the default empty list every position comes
     * out 0.
     */
    var clipsList: StateFlow<List<Clip>> = MutableStateFlow(emptyList())
    /**
     * Most handlers read the clip to report from here, so it has to hold the right clip before
     * they run.
     */
    var currentClipState: MutableStateFlow<Clip> = MutableStateFlow(lastClip)

    /**
     * Captured once from feedTypeState at construction and not updated when feedTypeState changes;
     * trackClipViewed reports it for regular clips.
     */
    var clipFeedType: EmbeddedClipsPageType = feedTypeState.value

    // Ad views keyed by the ad's id
    val adViews: LinkedHashMap<String?, View> = LinkedHashMap()

    // Track viewed count per clip
    val clipTrackers: LinkedHashMap<String, ClipDurationTracker> = LinkedHashMap()

    init {
        ClipAnalyticsDefaults.initialValue
    }

    /**
     * Reports a tap on the clip's action button: regular clips go to trackActionButtonTapped with
     * the "primary" label, and ads send AD_ACTION_BUTTON_TAPPED only while Storyteller ad tracking
     * is on, otherwise nothing is sent.
     */
    fun trackAdActionTapped() {
        val clip = currentClipState.value

        if (!clip.isAd) {
            val clipsBefore = countClipsBefore(clip)

            clipAnalytics.trackActionButtonTapped(
                clip,
                clipsBefore,
                searchQuery,
                searchFilter,
                feedTypeState.value,
                pageIndex,
                pageLocation,
                isDataCollectionEnabled(),
                "primary",
                null,
                clip.action
            )
        } else if (Storyteller.isAdTrackingEnabled().get()) {
            // A missing zone id is sent as an empty string here, whereas the pause, resume and
            // dismiss events pass the null through.
            val adId = clip.zoneId ?: ""
            val adAction = clip.action
            val adBreak = clip.adBreak
            val feedType = feedTypeState.value
            val adPosition = countClipsBefore(clip)
            // Throws ClassCastException if adAnalytics is any other AnalyticsFilter; the same cast
            // is made in every ad branch below.
            val adTracker = adAnalytics as DefaultAdAnalytics
            adTracker.sendActivity(
                UserActivity(
                    type = UserActivity.EventType.AD_ACTION_BUTTON_TAPPED,
                    clipIndex = adPosition,
                    clipActionType = adAction?.type?.name,
                    clipHasAction = clip.hasAction,
                    clipActionUrl = adAction?.url,
                    actionText = adAction?.text,
                    clipFeedType = adTracker.feedTypeFormatter.format(feedType),
                    pageIndex = pageIndex,
                    pageType = clip.adType.value,
                    clipActionText = adAction?.text,
                    searchTerm = searchFilter?.query,
                    searchSort = searchFilter?.filter?.sortOrder?.serializedValue,
                    searchFilter = searchFilter?.filter?.let { describeFilter(it) },
                    isLive = false,
                    adId = adId,
                    advertiserName = clip.name,
                    adFormat = "clips",
                    adPlacement = adBreak?.placement?.id,
                )
            )
        }
    }

    /**
     * The shared timer is paused before the clip check, so it stops for regular clips and for ads
     * even when ad tracking is off; trackClipEnd later reports that timer as the viewed duration.
     */
    fun onAdPaused() {
        durationViewedManager.pause()
        val clip = currentClipState.value
        if (!clip.isAd) {
            val clipsBefore = countClipsBefore(clip)

            clipAnalytics.trackPausedClip(
                clip,
                clipsBefore,
                searchQuery,
                searchFilter,
                feedTypeState.value,
                pageIndex,
                isDataCollectionEnabled()
            )
        } else if (Storyteller.isAdTrackingEnabled().get()) {
            val position = storytellerPlayer.currentPosition()
            val adAction = clip.action
            val trackingPixels = clip.trackingPixels
            val adBreak = clip.adBreak
            val feedType = feedTypeState.value
            val adPosition = countClipsBefore(clip)
            val adTracker = adAnalytics as DefaultAdAnalytics
            val type = UserActivity.EventType.PAUSED_AD_PAGE
            adTracker.sendActivity(
                UserActivity(
                    type = type,
                    clipIndex = adPosition,
                    clipActionType = adAction?.type?.name,
                    clipHasAction = clip.hasAction,
                    clipActionUrl = adAction?.url,
                    actionText = adAction?.text,
                    clipFeedType = adTracker.feedTypeFormatter.format(feedType),
                    pageIndex = pageIndex,
                    pageType = clip.adType.value,
                    searchTerm = searchFilter?.query,
                    searchSort = searchFilter?.filter?.sortOrder?.serializedValue,
                    searchFilter = searchFilter?.filter?.let { describeFilter(it) },
                    isLive = false,
                    adId = clip.zoneId,
                    advertiserName = clip.name,
                    adFormat = "clips",
                    adPlacement = adBreak?.placement?.id,
                )
            )
            // Pixels are fired after the activity is sent and with the same PAUSED_AD_PAGE type,
            // so both share one event name.
            adTracker.fireTrackingPixels(type, trackingPixels)
        }
    }

    /**
     * Mirrors onAdPaused: resumes the shared timer first, then reports trackResumedClip for
     * regular clips or RESUMED_AD_PAGE plus its tracking pixels for ads.
     */
    fun onAdResumed() {
        durationViewedManager.resume()
        val clip = currentClipState.value
        if (!clip.isAd) {
            val clipsBefore = countClipsBefore(clip)

            clipAnalytics.trackResumedClip(
                clip,
                clipsBefore,
                searchQuery,
                searchFilter,
                feedTypeState.value,
                pageIndex,
                isDataCollectionEnabled()
            )
        } else if (Storyteller.isAdTrackingEnabled().get()) {
            val position = storytellerPlayer.currentPosition()
            val adAction = clip.action
            val trackingPixels = clip.trackingPixels
            val adBreak = clip.adBreak
            val feedType = feedTypeState.value
            val adPosition = countClipsBefore(clip)
            val adTracker = adAnalytics as DefaultAdAnalytics
            val type = UserActivity.EventType.RESUMED_AD_PAGE
            adTracker.sendActivity(
                UserActivity(
                    type = type,
                    clipIndex = adPosition,
                    clipActionType = adAction?.type?.name,
                    clipHasAction = clip.hasAction,
                    clipActionUrl = adAction?.url,
                    actionText = adAction?.text,
                    clipFeedType = adTracker.feedTypeFormatter.format(feedType),
                    pageIndex = pageIndex,
                    pageType = clip.adType.value,
                    searchTerm = searchFilter?.query,
                    searchSort = searchFilter?.filter?.sortOrder?.serializedValue,
                    searchFilter = searchFilter?.filter?.let { describeFilter(it) },
                    isLive = false,
                    adId = clip.zoneId,
                    advertiserName = clip.name,
                    adFormat = "clips",
                    adPlacement = adBreak?.placement?.id,
                )
            )
            adTracker.fireTrackingPixels(type, trackingPixels)
        }
    }

    /**
     * Reports the current clip through trackNextClip with no ad check, so an ad is sent through
     * the regular clip path here.
     */
    override fun onStopped() {
        val clip = currentClipState.value
        val clipsBefore = countClipsBefore(clip)

        clipAnalytics.trackNextClip(
            clip,
            clipsBefore,
            searchQuery,
            searchFilter,
            feedTypeState.value,
            pageIndex,
            isDataCollectionEnabled()
        )
    }

    /**
     * Reports the current clip through trackLikedClip, also with no ad check.
     */
    override fun onStarted() {
        val clip = currentClipState.value
        val clipsBefore = countClipsBefore(clip)

        clipAnalytics.trackLikedClip(
            clip,
            clipsBefore,
            searchQuery,
            searchFilter,
            feedTypeState.value,
            pageIndex,
            isDataCollectionEnabled()
        )
    }

    /**
     * Reads the subtitle preference through subtitleEnabledUseCase on every call, so a change to
     * it applies to the next event.
     */
    fun isDataCollectionEnabled(): Boolean {
        return subtitleEnabledUseCase.preferences.isSubtitlesEnabled()
    }

    // Returns how many non-ad clips of the current list appear up to and including the given clip. For an ad,
    // counting stops at the closest ad break before it, if there is one.
    fun countClipsBefore(clip: Clip?): Int {
        // A null clip throws a RuntimeException before any counting rather than yielding a default
        // position.
        val targetId = clip?.id ?: throw RuntimeException("Clip is null")

        val currentClips = clipsList.value
        if (!clip.isAd) {
            // For the list [A, ad1, B, C] and clip B, the index is 2, take(3) keeps A, ad1, B and
            // the non-ad count is 2; a clip not in the list gives -1, take(0) and 0.
            val clipIdx = currentClips.indexOfFirst { it.id == targetId }
            val adjustedClips = currentClips.take(clipIdx + 1) // up to and including this clip
            return adjustedClips.count { clipAt -> !clipAt.isAd }
        } else {
            val idx = currentClips.indexOfFirst { it.id == targetId }

            // find the previous ad break
            for (i in (idx - 1) downTo 0) {
                if (currentClips[i].isBreak) {
                    val clips = currentClips.take(i + 1)
                    return clips.count { !it.isAd }
                }
            }

            // No break found
            val adjustedClips = currentClips.take(idx + 1) // up to and including this ad
            // Without a break this counts every non-ad before the ad; the ad itself adds nothing
            // to the count.
            return adjustedClips.count { clipAt -> !clipAt.isAd }
        }
    }

    /**
     * Reports the end of the current clip with action as the dismiss reason: regular clips send a
     * finished event then a dismissed event, and ads send DISMISSED_AD and an ad-completed event
     * when ad tracking is on; the clip's tracker is reset afterwards in every case.
     */
    fun trackClipEnd(action: String) {
        pendingReplay = false

        // Track viewed count and duration for finished clip
        val finishedClip = currentClipState.value

        if (!finishedClip.isAd) {
            val finishedTracker = getClipTracker(finishedClip.id)
            val position = countClipsBefore(finishedClip)
            // The finished event uses the per-clip tracker's count and time, while the dismissed
            // event below uses the shared PlaybackTimer, so the two durations can differ.
            clipAnalytics.trackFinishedClip(
                finishedClip,
                position,
                finishedTracker.viewedCount,
                finishedTracker.timer.getElapsedTime(),
                searchQuery,
                searchFilter,
                feedTypeState.value,
                pageIndex,
                isDataCollectionEnabled()
            )

            clipAnalytics.trackDismissedClip(
                finishedClip,
                countClipsBefore(finishedClip),
                action,
                feedIndex,
                clipCount,
                durationViewedManager.getElapsedTime(),
                searchQuery,
                searchFilter,
                feedTypeState.value,
                pageIndex,
                isDataCollectionEnabled()
            )
        } else if (Storyteller.isAdTrackingEnabled().get()) {
            // For ads, durationViewed also comes from the shared PlaybackTimer, which onAdPaused
            // and onAdResumed pause and resume.
            val viewedSeconds = durationViewedManager.getElapsedTime()
            val adAction = finishedClip.action
            val adBreak = finishedClip.adBreak
            val feedType = feedTypeState.value
            val adPosition = countClipsBefore(finishedClip)
            val adTracker = adAnalytics as DefaultAdAnalytics
            // The dismissal event is not sent within a ClipLaunchTarget scope
            if (adTracker.clipScope !is ClipLaunchTarget) {
                adTracker.sendActivity(
                    UserActivity(
                        type = UserActivity.EventType.DISMISSED_AD,
                        clipIndex = adPosition,
                        clipActionType = adAction?.type?.name,
                        clipHasAction = finishedClip.hasAction,
                        clipActionUrl = adAction?.url,
                        actionText = adAction?.text,
                        collectionClipCount = clipCount,
                        clipFeedType = adTracker.feedTypeFormatter.format(feedType),
                        pageIndex = pageIndex,
                        pageType = finishedClip.adType.value,
                        searchTerm = searchFilter?.query,
                        searchSort = searchFilter?.filter?.sortOrder?.serializedValue,
                        searchFilter = searchFilter?.filter?.let { describeFilter(it) },
                        dismissedReason = action,
                        durationViewed = viewedSeconds,
                        isLive = false,
                        adId = finishedClip.zoneId,
                        advertiserName = finishedClip.name,
                        adFormat = "clips",
                        adPlacement = adBreak?.placement?.id,
                    )
                )
            }

            val position = storytellerPlayer.currentPosition()
            // Null when no view was stored under this zone id, and that null is passed on to
            // trackAdCompleted.
            val view = adViews[finishedClip.zoneId]
            adTracker.trackAdCompleted(
                finishedClip.name,
                finishedClip.zoneId,
                view,
                position,
                finishedClip.hasAction,
                finishedClip.action?.type?.name,
                finishedClip.action?.text,
                finishedClip.action?.url,
                searchQuery,
                searchFilter,
                finishedClip.adBreak?.placement,
                finishedClip.adBreak?.label,
                finishedClip.adType,
                feedTypeState.value,
                countClipsBefore(finishedClip),
                feedSource?.info?.collectionIds,
                pageIndex
            )
        }

        // Reset that clip's tracker
        val tracker = getClipTracker(finishedClip.id)
        // Also reached for ads while ad tracking is off; because getClipTracker creates missing
        // entries, this leaves an entry in clipTrackers even for a clip that had none.
        tracker.viewedCount = 0
        tracker.timer.reset()
    }

    /**
     * Reports a clip as viewed at the caller's index and then resets its tracker; the blank
     * placeholder clip is ignored.
     */
    fun trackClipViewed(clip: Clip, index: Int) {
        if (clip == Clip.BlankClip) return

        // For regular clips the caller's index is reported as given; the ad branch computes its
        // position with countClipsBefore instead.
        val clipsBefore = index
        val tracker = getClipTracker(clip.id)

        if (!clip.isAd) {
            // Uses clipFeedType, the value captured at construction, whereas the ad branch reads
            // feedTypeState.value.
            clipAnalytics.trackFinishedClip(
                clip,
                clipsBefore,
                tracker.viewedCount,
                tracker.timer.getElapsedTime(),
                searchQuery,
                searchFilter,
                clipFeedType,
                pageIndex,
                isDataCollectionEnabled()
            )
        } else if (Storyteller.isAdTrackingEnabled().get()) {
            val position = storytellerPlayer.currentPosition()
            val adTracker = adAnalytics as DefaultAdAnalytics

            // Ads report completion and then an impression with identical arguments, including a
            // view from adViews that is null if none was stored.
            adTracker.trackAdCompleted(
                clip.name,
                clip.zoneId,
                adViews[clip.zoneId],
                position,
                clip.hasAction,
                clip.action?.type?.name,
                clip.action?.text,
                clip.action?.url,
                searchQuery,
                searchFilter,
                clip.adBreak?.placement,
                clip.adBreak?.label,
                clip.adType,
                feedTypeState.value,
                countClipsBefore(clip),
                feedSource?.info?.collectionIds,
                pageIndex
            )

            adTracker.trackAdImpression(
                clip.name,
                clip.zoneId,
                adViews[clip.zoneId],
                position,
                clip.hasAction,
                clip.action?.type?.name,
                clip.action?.text,
                clip.action?.url,
                searchQuery,
                searchFilter,
                clip.adBreak?.placement,
                clip.adBreak?.label,
                clip.adType,
                feedTypeState.value,
                countClipsBefore(clip),
                feedSource?.info?.collectionIds,
                pageIndex
            )
        }

        // Reset that clip's tracker
        val newTracker = getClipTracker(clip.id)
        // Runs after both branches, so the next view count and timer for this clip start from
        // zero.
        newTracker.viewedCount = 0
        newTracker.timer.reset()
    }

    /**
     * Returns the ClipDurationTracker for the given clipId.
     * Creates one if it does not exist.
     */
    fun getClipTracker(clipId: String): ClipDurationTracker {
        // getOrPut keeps one tracker per id in insertion order, so repeated calls with the same id
        // return the same instance, and each new tracker is given this class as its argument.
        return clipTrackers.getOrPut(clipId) {
            ClipDurationTracker(this)
        }
    }

    /**
     * Track when a user taps on a followable category tag
     */
    fun trackFollowableCategoryTap(clipCategory: Category, clip: Clip) {
        // Categories that are not followable send nothing.
        if (!clipCategory.isFollowable()) return

        // Position comes from the clip passed in, whereas trackFollowButtonTap takes it from the
        // current clip.
        val position = countClipsBefore(clip)
        val feedType = feedTypeState.value
        val subtitlesEnabled = isDataCollectionEnabled()
        val analytics = clipAnalytics as DefaultClipAnalytics
        val clipAction = clip.action

        // The action URL is passed through DefaultClipAnalytics.resolveActionUrl together with the
        // clip before sending; a null URL stays null.
        analytics.sendActivity(
            UserActivity(
                type = UserActivity.EventType.FOLLOWABLE_CATEGORY_TAPPED,
                clipId = clip.id,
                clipTitle = clip.name,
                clipIndex = position,
                clipActionType = clipAction?.type?.value,
                clipHasAction = clip.hasAction,
                clipActionUrl = clipAction?.url?.let { DefaultClipAnalytics.resolveActionUrl(it, clip) },
                actionText = clipAction?.text,
                clipFeedType = analytics.feedTypeFormatter.format(feedType),
                pageIndex = pageIndex,
                captionsEnabled = subtitlesEnabled,
                searchTerm = searchFilter?.query,
                searchSort = searchFilter?.filter?.sortOrder?.serializedValue,
                searchFilter = searchFilter?.filter?.let { describeFilter(it) },
                isLive = clip.isLive,
                categoryDetails = clip.categories,
                categoryId = clipCategory.externalId,
                categoryName = clipCategory.name,
                categoryType = clipCategory.type,
                metadata = clip.metadata,
            )
        )
    }

    /**
     * Sends FOLLOW_BUTTON_TAPPED for the given clip and category, with from.value as the location;
     * unlike the followable-tag tap, there is no followable check here.
     */
    fun trackFollowButtonTap(
        clipCategory: Category,
        from: CategoryDetailsSource,
        clip: Clip,
    ) {
        // The index is taken from currentClipState, not from the clip argument, so it reflects the
        // clip currently shown.
        val position = countClipsBefore(currentClipState.value)
        val location = from.value
        val feedType = feedTypeState.value
        val subtitlesEnabled = isDataCollectionEnabled()
        val analytics = clipAnalytics as DefaultClipAnalytics
        val clipAction = clip.action

        analytics.sendActivity(
            UserActivity(
                type = UserActivity.EventType.FOLLOW_BUTTON_TAPPED,
                clipId = clip.id,
                clipTitle = clip.name,
                clipIndex = position,
                clipActionType = clipAction?.type?.value,
                clipHasAction = clip.hasAction,
                clipActionUrl = clipAction?.url?.let { DefaultClipAnalytics.resolveActionUrl(it, clip) },
                actionText = clipAction?.text,
                clipFeedType = analytics.feedTypeFormatter.format(feedType),
                pageIndex = pageIndex,
                captionsEnabled = subtitlesEnabled,
                searchTerm = searchFilter?.query,
                searchSort = searchFilter?.filter?.sortOrder?.serializedValue,
                searchFilter = searchFilter?.filter?.let { describeFilter(it) },
                isLive = clip.isLive,
                categoryDetails = clip.categories,
                categoryId = clipCategory.externalId,
                categoryName = clipCategory.name,
                categoryType = clipCategory.type,
                location = location,
                metadata = clip.metadata,
            )
        )
    }

    companion object
}
