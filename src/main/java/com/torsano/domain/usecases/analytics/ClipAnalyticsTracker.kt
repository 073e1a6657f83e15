package com.torsano.domain.usecases.analytics

import com.torsano.data.ClipLaunchTarget
import com.torsano.data.ClipScope
import com.torsano.data.interactions.InteractionService
import com.torsano.data.interactions.daemons.InteractionsDaemonController
import com.torsano.data.storage.UserService
import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.entities.Action
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.settings.entities.ActionType
import com.torsano.ui.compose.embedded.EmbeddedClipsPageType
import com.torsano.ui.search.SearchQuery
import com.torsano.ui.search.toQueryString

/**
 * Builds one UserActivity per playback or sheet event and passes it to recordActivity from
 * AnalyticsBase. The scope is consulted only to suppress dismissed-clip events.
 * getClipFeedTypeAnalyticsName is invoked as a function that turns the feed type into the reported
 * place, and every event includes it.
 */
class ClipAnalyticsTracker(
    private val scope: ClipScope,
    private val getClipFeedTypeAnalyticsName: FeedTypeNames,
    userService: UserService,
    interactionService: InteractionService,
    interactionsDaemonController: InteractionsDaemonController
) : AnalyticsBase(interactionService, userService, interactionsDaemonController), AnalyticsTracker {

    override fun trackOpenedClip(clip: Clip, position: Int, openedReason: OpenedReason, source: String?, searchQuery: SearchQuery?, skipSwipe: Boolean, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean) {
        // Swipe opens are dropped only when the caller asks for it. An open with any other reason
        // is still recorded even if skipSwipe is true.
        if(skipSwipe && openedReason == OpenedReason.SWIPE) {
            return
        }
        // newSession is always false for per-clip events; only the sheet events take it from the
        // caller. The query, sortOrder and queryScheme fields are all null when searchQuery is
        // null. The value field goes through nullIfShareAction, so share actions never report
        // their value.
        val activity = UserActivity(
            eventType = UserActivity.EventType.OPENED_CLIP,
            newSession = false,
            clipId = clip.id,
            clipTitle = clip.title,
            clipIndex = position,
            clipActionType = clip.action?.actionType?.key,
            clipLiked = clip.isLiked,
            value = clip.action?.value?.nullIfShareAction(clip),
            title = clip.action?.title,
            clipPlayable = clip.isPlayable(),
            clipAttributes = clip.attributes,
            clipStats = clip.stats,
            flags = clip.flags,
            place = getClipFeedTypeAnalyticsName(clipFeedType),
            placeIndex = feedPosition,
            autoPlay = isAutoPlay,
            clipDurationSeconds = clip.duration?.toLong(),
            query = searchQuery?.text,
            sortOrder = searchQuery?.filters?.sortOrder?.serializedValue,
            queryScheme = searchQuery?.filters?.toQueryString(),
            openedReason = openedReason.serializedValue,
            clipPinned = clip.isPinned,
            tags = clip.tags,
            assetsExchangeId = source,
            categories = clip.categories,
            metadata = clip.metadata
        )
        // Each call records exactly one activity, with no deduplication here. Repeated calls for
        // the same clip produce repeated events.
        recordActivity(activity)
    }

    fun trackActionButtonTapped(
        clip: Clip,
        position: Int,
        source: String?,
        searchQuery: SearchQuery?,
        clipFeedType: EmbeddedClipsPageType,
        feedPosition: Int,
        sessionId: String?,
        isAutoPlay: Boolean,
        actionClass: String,
        actionPosition: Int?,
        action: Action?
    ) {
        // In this event, actionClass holds the clip action's title and desc holds the clip title.
        // The actionClass parameter goes to clipActionClass instead, and actionPosition goes to
        // clipActionClassActionValue. The three actionClassActionValue fields come from the tapped
        // action, and all three are null when action is null. clipPlayable is true whenever the
        // clip has at least one thumbnail.
        val activity = UserActivity(
            eventType = UserActivity.EventType.ACTION_BUTTON_TAPPED,
            newSession = false,
            clipId = clip.id,
            clipActionType = clip.action?.actionType?.key,
            clipLiked = clip.isLiked,
            clipTitle = clip.title,
            clipIndex = position,
            clipPinned = clip.isPinned,
            title = clip.action?.title,
            actionClass = clip.action?.title,
            desc = clip.title,
            place = getClipFeedTypeAnalyticsName(clipFeedType),

            placeIndex = feedPosition,
            autoPlay = isAutoPlay,
            sessionId = sessionId,
            clipActionClass = actionClass,
            clipActionClassActionValue = actionPosition,

            value = clip.action?.value.nullIfShareAction(clip),
            clipDurationSeconds = clip.duration?.toLong(),
            query = searchQuery?.text,
            sortOrder = searchQuery?.filters?.sortOrder?.serializedValue,
            queryScheme = searchQuery?.filters?.toQueryString(),

            actionClassActionValueTitle = action?.title,
            actionClassActionValueValue = action?.value,
            actionClassActionValueType = action?.actionType?.key,

            clipPlayable = clip.thumbnails.isNotEmpty(),
            clipAttributes = clip.attributes,
            clipStats = clip.stats,
            flags = clip.flags,
            metadata = clip.metadata,

            tags = clip.tags,
            assetsExchangeId = source,
            categories = clip.categories
        )
        recordActivity(activity)
    }

    /**
     * Declared in the companion so every track method can call it on a nullable String without a
     * qualifier.
     */
    companion object {
        /**
         * Returns the receiver unchanged unless the clip's own action type is SHARE, in which case
         * the value is dropped. A null receiver always yields null. The check looks at
         * clip.action, not at where the string came from. For example, a clip whose action is
         * SHARE with value "x" reports null, while a clip with any other action type and value "x"
         * reports "x".
         */
        fun String?.nullIfShareAction(clip: Clip): String? = if(this != null && clip.action?.actionType != ActionType.SHARE) this else null
    }

    /**
     * The liked state is read from the clip as passed. The field reflects whatever isLiked holds
     * at call time, whether that is before or after the toggle.
     */
    override fun trackLikedClip(clip: Clip, position: Int, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean) {
        val activity = UserActivity(
            eventType = UserActivity.EventType.LIKED_CLIP,
            newSession = false,
            clipId = clip.id,
            clipTitle = clip.title,
            clipIndex = position,
            clipActionType = clip.action?.actionType?.key,
            clipLiked = clip.isLiked,
            tags = clip.tags,
            assetsExchangeId = source,
            clipPlayable = clip.isPlayable(),
            clipAttributes = clip.attributes,
            clipStats = clip.stats,
            flags = clip.flags,
            title = clip.action?.title,
            place = getClipFeedTypeAnalyticsName(clipFeedType),
            placeIndex = feedPosition,
            autoPlay = isAutoPlay,
            categories = clip.categories,
            value = clip.action?.value.nullIfShareAction(clip),
            clipDurationSeconds = clip.duration?.toLong(),
            query = searchQuery?.text,
            sortOrder = searchQuery?.filters?.sortOrder?.serializedValue,
            queryScheme = searchQuery?.filters?.toQueryString(),
            clipPinned = clip.isPinned,
            metadata = clip.metadata
        )
        recordActivity(activity)
    }

    override fun trackNextClip(clip: Clip, position: Int, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean) {
        val activity = UserActivity(
            eventType = UserActivity.EventType.NEXT_CLIP,
            newSession = false,
            clipTitle = clip.title,
            clipId = clip.id,
            clipIndex = position,
            clipActionType = clip.action?.actionType?.key,
            clipLiked = clip.isLiked,
            tags = clip.tags,
            assetsExchangeId = source,
            clipPlayable = clip.isPlayable(),
            clipAttributes = clip.attributes,
            clipStats = clip.stats,
            flags = clip.flags,
            title = clip.action?.title,
            place = getClipFeedTypeAnalyticsName(clipFeedType),
            placeIndex = feedPosition,
            categories = clip.categories,
            value = clip.action?.value.nullIfShareAction(clip),
            autoPlay = isAutoPlay,
            clipDurationSeconds = clip.duration?.toLong(),
            query = searchQuery?.text,
            sortOrder = searchQuery?.filters?.sortOrder?.serializedValue,
            queryScheme = searchQuery?.filters?.toQueryString(),
            clipPinned = clip.isPinned,
            metadata = clip.metadata
        )
        recordActivity(activity)
    }

    override fun trackDismissedSheet(clip: Clip?, position: Int?, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, sessionId: String?, feedPosition: Int?, isAutoPlay: Boolean?, extra: String?, index: Int, className: String?, isNewSession: Boolean) {
        // The clip may be null here. In that case every clip-derived field is null, but place,
        // sessionId, the search fields, urlSnippet (from extra), localScrollIndex and className
        // are still sent. newSession comes from the caller rather than being fixed to false.
        val activity = UserActivity(
            eventType = UserActivity.EventType.DISMISSED_SHEET,
            clipId = clip?.id,
            clipTitle = clip?.title,
            clipIndex = position,
            clipActionType = clip?.action?.actionType?.key,
            clipLiked = clip?.isLiked,
            value = clip?.let { it.action?.value.nullIfShareAction(it) },
            clipPlayable = clip?.isPlayable(),
            title = clip?.action?.title,
            clipAttributes = clip?.attributes,
            clipStats = clip?.stats,
            flags = clip?.flags,
            place = getClipFeedTypeAnalyticsName(clipFeedType),

            placeIndex = feedPosition,
            autoPlay = isAutoPlay,
            clipDurationSeconds = clip?.duration?.toLong(),
            desc = clip?.title,
            actionClass = clip?.action?.title,
            sessionId = sessionId,
            query = searchQuery?.text,
            sortOrder = searchQuery?.filters?.sortOrder?.serializedValue,
            queryScheme = searchQuery?.filters?.toQueryString(),
            clipPinned = clip?.isPinned,
            assetsExchangeId = source,
            tags = clip?.tags,
            categories = clip?.categories,
            newSession = isNewSession,
            metadata = clip?.metadata,
            urlSnippet = extra,
            localScrollIndex = index,
            className = className
        )
        recordActivity(activity)
    }

    override fun trackOpenedSheet(clip: Clip?, position: Int?, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, sessionId: String?, feedPosition: Int?, isAutoPlay: Boolean?, extra: String?, index: Int, className: String?, openedReason: OpenedReason, isNewSession: Boolean) {
        // Same null-clip rules as the dismissed-sheet event. openedReason is always set from the
        // required parameter, even when no clip is given.
        val activity = UserActivity(
            eventType = UserActivity.EventType.OPENED_SHEET,
            clipId = clip?.id,
            clipTitle = clip?.title,
            clipIndex = position,
            clipActionType = clip?.action?.actionType?.key,
            clipLiked = clip?.isLiked,
            value = clip?.let { it.action?.value.nullIfShareAction(it) },
            clipPlayable = clip?.isPlayable(),
            title = clip?.action?.title,
            place = getClipFeedTypeAnalyticsName(clipFeedType),
            openedReason = openedReason.serializedValue,

            placeIndex = feedPosition,
            autoPlay = isAutoPlay,
            className = className,
            actionClass = clip?.action?.title,
            clipDurationSeconds = clip?.duration?.toLong(),
            desc = clip?.title,
            sessionId = sessionId,
            query = searchQuery?.text,
            sortOrder = searchQuery?.filters?.sortOrder?.serializedValue,
            queryScheme = searchQuery?.filters?.toQueryString(),
            clipPinned = clip?.isPinned,
            assetsExchangeId = source,
            tags = clip?.tags,
            categories = clip?.categories,
            newSession = isNewSession,
            metadata = clip?.metadata,
            urlSnippet = extra,
            localScrollIndex = index,
            clipAttributes = clip?.attributes,
            clipStats = clip?.stats,
            flags = clip?.flags,
        )
        recordActivity(activity)
    }

    override fun trackPausedClip(clip: Clip, position: Int, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean) {
        val activity = UserActivity(
            eventType = UserActivity.EventType.PAUSED_CLIP,
            newSession = false,
            clipId = clip.id,
            clipTitle = clip.title,
            clipIndex = position,
            clipActionType = clip.action?.actionType?.key,
            clipLiked = clip.isLiked,
            value = clip.action?.value.nullIfShareAction(clip),
            clipPlayable = clip.isPlayable(),
            title = clip.action?.title,
            clipAttributes = clip.attributes,
            clipStats = clip.stats,
            flags = clip.flags,
            place = getClipFeedTypeAnalyticsName(clipFeedType),
            placeIndex = feedPosition,
            autoPlay = isAutoPlay,
            clipDurationSeconds = clip.duration?.toLong(),
            query = searchQuery?.text,
            sortOrder = searchQuery?.filters?.sortOrder?.serializedValue,
            queryScheme = searchQuery?.filters?.toQueryString(),
            clipPinned = clip.isPinned,
            tags = clip.tags,
            assetsExchangeId = source,
            categories = clip.categories,
            metadata = clip.metadata
        )
        recordActivity(activity)
    }

    override fun trackResumedClip(clip: Clip, position: Int, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean) {
        val activity = UserActivity(
            eventType = UserActivity.EventType.RESUMED_CLIP,
            newSession = false,
            clipId = clip.id,
            clipTitle = clip.title,
            clipIndex = position,
            clipActionType = clip.action?.actionType?.key,
            clipLiked = clip.isLiked,
            value = clip.action?.value.nullIfShareAction(clip),
            clipPlayable = clip.isPlayable(),
            title = clip.action?.title,
            clipAttributes = clip.attributes,
            clipStats = clip.stats,
            flags = clip.flags,
            place = getClipFeedTypeAnalyticsName(clipFeedType),
            placeIndex = feedPosition,
            autoPlay = isAutoPlay,
            clipDurationSeconds = clip.duration?.toLong(),
            query = searchQuery?.text,
            sortOrder = searchQuery?.filters?.sortOrder?.serializedValue,
            queryScheme = searchQuery?.filters?.toQueryString(),
            clipPinned = clip.isPinned,
            tags = clip.tags,
            assetsExchangeId = source,
            categories = clip.categories,
            metadata = clip.metadata
        )
        recordActivity(activity)
    }

    override fun trackPreviousClip(clip: Clip, position: Int, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean) {
        val activity = UserActivity(
            eventType = UserActivity.EventType.PREVIOUS_CLIP,
            newSession = false,
            clipId = clip.id,
            clipTitle = clip.title,
            clipIndex = position,
            clipActionType = clip.action?.actionType?.key,
            clipLiked = clip.isLiked,
            value = clip.action?.value.nullIfShareAction(clip),
            clipPlayable = clip.isPlayable(),
            title = clip.action?.title,
            clipAttributes = clip.attributes,
            clipStats = clip.stats,
            flags = clip.flags,
            place = getClipFeedTypeAnalyticsName(clipFeedType),
            placeIndex = feedPosition,
            autoPlay = isAutoPlay,
            clipDurationSeconds = clip.duration?.toLong(),
            query = searchQuery?.text,
            sortOrder = searchQuery?.filters?.sortOrder?.serializedValue,
            queryScheme = searchQuery?.filters?.toQueryString(),
            clipPinned = clip.isPinned,
            tags = clip.tags,
            assetsExchangeId = source,
            categories = clip.categories,
            metadata = clip.metadata
        )
        recordActivity(activity)
    }

    /**
     * Like the liked event, clipLiked is read straight from the clip at call time; the event type
     * alone marks this as an unlike.
     */
    override fun trackUnlikedClip(clip: Clip, position: Int, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean) {
        val activity = UserActivity(
            eventType = UserActivity.EventType.UNLIKED_CLIP,
            newSession = false,
            clipId = clip.id,
            clipTitle = clip.title,
            clipIndex = position,
            clipActionType = clip.action?.actionType?.key,
            clipLiked = clip.isLiked,
            value = clip.action?.value.nullIfShareAction(clip),
            clipPlayable = clip.isPlayable(),
            title = clip.action?.title,
            clipAttributes = clip.attributes,
            clipStats = clip.stats,
            flags = clip.flags,
            place = getClipFeedTypeAnalyticsName(clipFeedType),
            placeIndex = feedPosition,
            autoPlay = isAutoPlay,
            clipDurationSeconds = clip.duration?.toLong(),
            query = searchQuery?.text,
            sortOrder = searchQuery?.filters?.sortOrder?.serializedValue,
            queryScheme = searchQuery?.filters?.toQueryString(),
            clipPinned = clip.isPinned,
            tags = clip.tags,
            assetsExchangeId = source,
            categories = clip.categories,
            metadata = clip.metadata
        )
        recordActivity(activity)
    }

    /**
     * sessionStart and sessionEnd go to the seconds fields unchanged, and progress goes to
     * clipProgressPercentage as given. No range check or conversion is applied to either.
     */
    override fun trackDismissedClip(clip: Clip, position: Int, dismissedReason: String?, sessionStart: Int, sessionEnd: Int, progress: Float, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean) {
        // When the tracker's scope is a ClipLaunchTarget, no DISMISSED_CLIP event is ever
        // recorded. Every other event type is still recorded for that scope, because this is the
        // only method that checks scope.
        if(scope is ClipLaunchTarget) return
        val activity = UserActivity(
            eventType = UserActivity.EventType.DISMISSED_CLIP,
            newSession = false,
            clipId = clip.id,
            clipTitle = clip.title,
            clipIndex = position,
            clipActionType = clip.action?.actionType?.key,
            clipLiked = clip.isLiked,
            value = clip.action?.value.nullIfShareAction(clip),
            clipPlayable = clip.isPlayable(),
            title = clip.action?.title,
            clipAttributes = clip.attributes,
            clipStats = clip.stats,
            flags = clip.flags,
            place = getClipFeedTypeAnalyticsName(clipFeedType),
            clipSessionStartSeconds = sessionStart,
            clipSessionEndSeconds = sessionEnd,
            placeIndex = feedPosition,
            autoPlay = isAutoPlay,
            clipDurationSeconds = clip.duration?.toLong(),
            query = searchQuery?.text,
            sortOrder = searchQuery?.filters?.sortOrder?.serializedValue,
            queryScheme = searchQuery?.filters?.toQueryString(),
            clipPinned = clip.isPinned,
            clipProgressPercentage = progress,
            dismissedReason = dismissedReason,
            tags = clip.tags,
            assetsExchangeId = source,
            categories = clip.categories,
            metadata = clip.metadata
        )
        recordActivity(activity)
    }

    /**
     * Only the session end is reported here, along with progress; no session start field is set
     * for a finished clip.
     */
    override fun trackFinishedClip(clip: Clip, position: Int, sessionEnd: Int, progress: Float, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean) {
        val activity = UserActivity(
            eventType = UserActivity.EventType.FINISHED_CLIP,
            newSession = false,
            clipId = clip.id,
            clipTitle = clip.title,
            clipIndex = position,
            clipActionType = clip.action?.actionType?.key,
            clipLiked = clip.isLiked,
            value = clip.action?.value.nullIfShareAction(clip),
            clipPlayable = clip.isPlayable(),
            title = clip.action?.title,
            clipAttributes = clip.attributes,
            clipStats = clip.stats,
            flags = clip.flags,
            place = getClipFeedTypeAnalyticsName(clipFeedType),
            clipSessionEndSeconds = sessionEnd,
            placeIndex = feedPosition,
            autoPlay = isAutoPlay,
            clipDurationSeconds = clip.duration?.toLong(),
            query = searchQuery?.text,
            sortOrder = searchQuery?.filters?.sortOrder?.serializedValue,
            queryScheme = searchQuery?.filters?.toQueryString(),
            clipPinned = clip.isPinned,
            clipProgressPercentage = progress,
            tags = clip.tags,
            assetsExchangeId = source,
            categories = clip.categories,
            metadata = clip.metadata
        )
        recordActivity(activity)
    }

    /**
     * openedReason is DEEPLINK only when fromDeeplink is true and is null otherwise; the value is
     * never taken from the caller. clipCategoryName is the name of the first category whose
     * externalId equals categoryId. If no category matches, the name is null while categoryId is
     * still sent.
     */
    override fun trackOpenedCategory(clip: Clip, position: Int, source: String?, categoryId: String?, searchQuery: SearchQuery?, fromDeeplink: Boolean, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean) {
        val activity = UserActivity(
            eventType = UserActivity.EventType.OPENED_CATEGORY,
            newSession = false,
            clipTitle = clip.title,
            clipId = clip.id,
            clipIndex = position,
            clipActionType = clip.action?.actionType?.key,
            clipLiked = clip.isLiked,
            value = clip.action?.value.nullIfShareAction(clip),
            clipPlayable = clip.isPlayable(),
            title = clip.action?.title,
            clipAttributes = clip.attributes,
            clipStats = clip.stats,
            flags = clip.flags,
            place = getClipFeedTypeAnalyticsName(clipFeedType),
            placeIndex = feedPosition,
            autoPlay = isAutoPlay,
            clipDurationSeconds = clip.duration?.toLong(),
            query = searchQuery?.text,
            sortOrder = searchQuery?.filters?.sortOrder?.serializedValue,
            queryScheme = searchQuery?.filters?.toQueryString(),
            openedReason = if(fromDeeplink) OpenedReason.DEEPLINK.serializedValue else null,
            clipPinned = clip.isPinned,
            tags = clip.tags,
            assetsExchangeId = source,
            categoryId = categoryId,
            clipCategoryName = clip.categories.firstOrNull { it.externalId == categoryId }?.name,
            categories = clip.categories,
            metadata = clip.metadata
        )
        recordActivity(activity)
    }

    /**
     * openedReason is always LOOP for this event, whatever caused the clip to open.
     */
    override fun trackCompletedLoop(clip: Clip, position: Int, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean) {
        val activity = UserActivity(
            eventType = UserActivity.EventType.COMPLETED_LOOP,
            newSession = false,
            clipTitle = clip.title,
            clipId = clip.id,
            clipIndex = position,
            clipActionType = clip.action?.actionType?.key,
            clipLiked = clip.isLiked,
            value = clip.action?.value.nullIfShareAction(clip),
            clipPlayable = clip.isPlayable(),
            title = clip.action?.title,
            clipAttributes = clip.attributes,
            clipStats = clip.stats,
            flags = clip.flags,
            place = getClipFeedTypeAnalyticsName(clipFeedType),
            placeIndex = feedPosition,
            autoPlay = isAutoPlay,
            clipDurationSeconds = clip.duration?.toLong(),
            query = searchQuery?.text,
            sortOrder = searchQuery?.filters?.sortOrder?.serializedValue,
            queryScheme = searchQuery?.filters?.toQueryString(),
            openedReason = OpenedReason.LOOP.serializedValue,
            clipPinned = clip.isPinned,
            tags = clip.tags,
            assetsExchangeId = source,
            categories = clip.categories,
            metadata = clip.metadata
        )
        recordActivity(activity)
    }

}
