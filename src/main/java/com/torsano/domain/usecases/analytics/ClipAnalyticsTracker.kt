/*
 * Turns each clip interaction, such as opening, pausing, liking, moving between clips, finishing a
 * loop, tapping an action button, or showing and dismissing the sheet, into one analytics record
 * for the inherited sender. Every tracker copies the same clip block (id, title, action type, text
 * and value, duration, categories, metadata) and the same search block, then adds the one or two
 * fields that set its event apart. The only shared state is the scope and the feed-type mapper.
 * Both are fixed at construction and only read, so the calls keep no memory between them and need
 * no order.
 */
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
 * Builds one UserActivity per playback or sheet event and passes it to sendUserActivity from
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
) : AnalyticsBase(interactionService, userService, interactionsDaemonController), ClipAnalytics {

    /**
     * Reports a clip being opened, with the caller's reason serialized into the record. This is
     * the only tracker that guards the action value with a safe call before the share filter. When
     * the value is null the filter is never invoked, which gives the same null the filter would
     * return anyway.
     */
    override fun trackOpenedClip(clip: Clip, position: Int, openedReason: OpenedReason, source: String?, searchQuery: SearchQuery?, skipSwipe: Boolean, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean) {
        // A swipe-opened clip is dropped only when the caller also sets skipSwipe. With skipSwipe
        // true and reason SWIPE nothing is sent. With skipSwipe true and any other reason, or
        // skipSwipe false with SWIPE, the opening is still recorded.
        if(skipSwipe && openedReason == OpenedReason.SWIPE) {
            return
        }
        // The search term, sort and filter are all null when searchQuery is null. The action value
        // goes through nullIfShareAction, so share actions never report their value.
        val activity = UserActivity(
            type = UserActivity.EventType.OPENED_CLIP,
            clipId = clip.id,
            clipTitle = clip.title,
            clipIndex = position,
            clipActionType = clip.action?.actionType?.key,
            clipActionUrl = clip.action?.value?.nullIfShareAction(clip),
            clipActionText = clip.action?.title,
            clipFeedType = getClipFeedTypeAnalyticsName(clipFeedType),
            contentLength = clip.duration?.toLong(),
            searchTerm = searchQuery?.text,
            searchSort = searchQuery?.filters?.sortOrder?.serializedValue,
            searchFilter = searchQuery?.filters?.toQueryString(),
            openedReason = openedReason.serializedValue,
            categoryDetails = clip.categories,
            metadata = clip.metadata
        )
        // Sending is the last step, so an opening skipped by the guard above never builds a record
        // at all.
        sendUserActivity(activity)
    }

    /**
     * This method is declared on the class without override, so a caller that holds only the
     * ClipAnalytics interface cannot reach it. The record carries two actions: the clip's own
     * action, filtered for share, and the tapped action. The tapped value is sent as it is even
     * when its type is SHARE, because the filter only looks at clip.action.
     */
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
        // The actionClass parameter goes to actionClass and actionPosition to actionIndex. The
        // tapped action fields come from the tapped action, and are null when action is null.
        val activity = UserActivity(
            type = UserActivity.EventType.ACTION_BUTTON_TAPPED,
            clipId = clip.id,
            clipActionType = clip.action?.actionType?.key,
            clipTitle = clip.title,
            clipIndex = position,
            clipActionText = clip.action?.title,
            actionClass = actionClass,
            clipFeedType = getClipFeedTypeAnalyticsName(clipFeedType),
            actionIndex = actionPosition,

            clipActionUrl = clip.action?.value.nullIfShareAction(clip),
            contentLength = clip.duration?.toLong(),
            searchTerm = searchQuery?.text,
            searchSort = searchQuery?.filters?.sortOrder?.serializedValue,
            searchFilter = searchQuery?.filters?.toQueryString(),
            tappedClipActionText = action?.title,
            tappedClipActionUrl = action?.value,
            tappedClipActionType = action?.actionType?.key,
            metadata = clip.metadata,
            categoryDetails = clip.categories
        )
        // Action taps are sent without any check of the scope or of a skip flag.
        sendUserActivity(activity)
    }

    /**
     * Keeping the share filter in the companion lets every tracker call it as an extension without
     * an instance. Outside the class it needs the companion in scope, for example inside
     * with(ClipAnalyticsTracker).
     */
    companion object {
        /**
         * The decision rests on the clip's action type, not on the string. A value of "x" on a
         * clip whose action is SHARE becomes null, and the same value with any other action type
         * is returned unchanged. A null receiver stays null. If clip.action is null, its type is
         * null, which is not SHARE, so the receiver passes through; every caller here takes the
         * receiver from that same action, so it is null too.
         */
        fun String?.nullIfShareAction(clip: Clip): String? = if(this != null && clip.action?.actionType != ActionType.SHARE) this else null
    }

    /**
     * Records a like. The field set matches the play-state trackers, so a like and an unlike of
     * the same clip in the same feed differ only in event type.
     */
    override fun trackLikedClip(clip: Clip, position: Int, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean) {
        // contentLength is clip.duration converted with toLong, so a null duration sends null. If
        // duration is a floating-point value, toLong drops the fraction, so 12.9 becomes 12.
        val activity = UserActivity(
            type = UserActivity.EventType.LIKED_CLIP,
            clipId = clip.id,
            clipTitle = clip.title,
            clipIndex = position,
            clipActionType = clip.action?.actionType?.key,
            clipActionText = clip.action?.title,
            clipFeedType = getClipFeedTypeAnalyticsName(clipFeedType),
            categoryDetails = clip.categories,
            clipActionUrl = clip.action?.value.nullIfShareAction(clip),
            contentLength = clip.duration?.toLong(),
            searchTerm = searchQuery?.text,
            searchSort = searchQuery?.filters?.sortOrder?.serializedValue,
            searchFilter = searchQuery?.filters?.toQueryString(),
            metadata = clip.metadata
        )
        sendUserActivity(activity)
    }

    /**
     * Reports a move forward. Direction comes from the event type alone, not from position, which
     * is copied verbatim into clipIndex.
     */
    override fun trackNextClip(clip: Clip, position: Int, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean) {
        // searchSort is set only when the query, its filters and its sort order are all non-null.
        // A query with text but no filters still sends the search term, with sort and filter both
        // null.
        val activity = UserActivity(
            type = UserActivity.EventType.NEXT_CLIP,
            clipTitle = clip.title,
            clipId = clip.id,
            clipIndex = position,
            clipActionType = clip.action?.actionType?.key,
            clipActionText = clip.action?.title,
            clipFeedType = getClipFeedTypeAnalyticsName(clipFeedType),
            categoryDetails = clip.categories,
            clipActionUrl = clip.action?.value.nullIfShareAction(clip),
            contentLength = clip.duration?.toLong(),
            searchTerm = searchQuery?.text,
            searchSort = searchQuery?.filters?.sortOrder?.serializedValue,
            searchFilter = searchQuery?.filters?.toQueryString(),
            metadata = clip.metadata
        )
        sendUserActivity(activity)
    }

    /**
     * Both sheet trackers accept a nullable clip and position, so a sheet shown without a current
     * clip is still recorded, with clipIndex null when position is. Here actionClass is filled
     * from the clip's action title, while trackActionButtonTapped takes it from its caller. The
     * URL uses let so that the share filter gets a non-null clip; when clip is null the block is
     * skipped and the URL is null.
     */
    override fun trackDismissedSheet(clip: Clip?, position: Int?, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, sessionId: String?, feedPosition: Int?, isAutoPlay: Boolean?, extra: String?, index: Int, className: String?, isNewSession: Boolean) {
        // The clip may be null here. In that case every clip-derived field is null, but the feed
        // type and the search fields are still sent.
        val activity = UserActivity(
            type = UserActivity.EventType.DISMISSED_SHEET,
            clipId = clip?.id,
            clipTitle = clip?.title,
            clipIndex = position,
            clipActionType = clip?.action?.actionType?.key,
            clipActionUrl = clip?.let { it.action?.value.nullIfShareAction(it) },
            clipActionText = clip?.action?.title,
            clipFeedType = getClipFeedTypeAnalyticsName(clipFeedType),
            contentLength = clip?.duration?.toLong(),
            actionClass = clip?.action?.title,
            searchTerm = searchQuery?.text,
            searchSort = searchQuery?.filters?.sortOrder?.serializedValue,
            searchFilter = searchQuery?.filters?.toQueryString(),
            categoryDetails = clip?.categories,
            metadata = clip?.metadata)
        // There is no early return here, so a sheet dismissal is sent even when the scope is a
        // ClipLaunchTarget, unlike trackDismissedClip.
        sendUserActivity(activity)
    }

    /**
     * Builds the same fields as trackDismissedSheet plus openedReason. Here the reason comes from
     * the caller, whereas trackCompletedLoop fixes it and trackOpenedCategory derives it from a
     * flag.
     */
    override fun trackOpenedSheet(clip: Clip?, position: Int?, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, sessionId: String?, feedPosition: Int?, isAutoPlay: Boolean?, extra: String?, index: Int, className: String?, openedReason: OpenedReason, isNewSession: Boolean) {
        val activity = UserActivity(
            type = UserActivity.EventType.OPENED_SHEET,
            clipId = clip?.id,
            clipTitle = clip?.title,
            clipIndex = position,
            clipActionType = clip?.action?.actionType?.key,
            clipActionUrl = clip?.let { it.action?.value.nullIfShareAction(it) },
            clipActionText = clip?.action?.title,
            clipFeedType = getClipFeedTypeAnalyticsName(clipFeedType),
            openedReason = openedReason.serializedValue,
            actionClass = clip?.action?.title,
            contentLength = clip?.duration?.toLong(),
            searchTerm = searchQuery?.text,
            searchSort = searchQuery?.filters?.sortOrder?.serializedValue,
            searchFilter = searchQuery?.filters?.toQueryString(),
            categoryDetails = clip?.categories,
            metadata = clip?.metadata,
        )
        sendUserActivity(activity)
    }

    /**
     * This method sets no playback position, so a pause record carries the clip block, the feed
     * type and the search fields and nothing that locates the pause inside the clip.
     */
    override fun trackPausedClip(clip: Clip, position: Int, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean) {
        val activity = UserActivity(
            type = UserActivity.EventType.PAUSED_CLIP,
            clipId = clip.id,
            clipTitle = clip.title,
            clipIndex = position,
            clipActionType = clip.action?.actionType?.key,
            clipActionUrl = clip.action?.value.nullIfShareAction(clip),
            clipActionText = clip.action?.title,
            clipFeedType = getClipFeedTypeAnalyticsName(clipFeedType),
            contentLength = clip.duration?.toLong(),
            searchTerm = searchQuery?.text,
            searchSort = searchQuery?.filters?.sortOrder?.serializedValue,
            searchFilter = searchQuery?.filters?.toQueryString(),
            categoryDetails = clip.categories,
            metadata = clip.metadata
        )
        sendUserActivity(activity)
    }

    /**
     * Builds the same record as trackPausedClip apart from the event type. Nothing here checks
     * that a pause came first, so a resume is sent even without one.
     */
    override fun trackResumedClip(clip: Clip, position: Int, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean) {
        val activity = UserActivity(
            type = UserActivity.EventType.RESUMED_CLIP,
            clipId = clip.id,
            clipTitle = clip.title,
            clipIndex = position,
            clipActionType = clip.action?.actionType?.key,
            clipActionUrl = clip.action?.value.nullIfShareAction(clip),
            clipActionText = clip.action?.title,
            clipFeedType = getClipFeedTypeAnalyticsName(clipFeedType),
            contentLength = clip.duration?.toLong(),
            searchTerm = searchQuery?.text,
            searchSort = searchQuery?.filters?.sortOrder?.serializedValue,
            searchFilter = searchQuery?.filters?.toQueryString(),
            categoryDetails = clip.categories,
            metadata = clip.metadata
        )
        sendUserActivity(activity)
    }

    /**
     * The event type PREVIOUS_CLIP is the only field that sets this record apart from one built by
     * trackNextClip for the same clip and position.
     */
    override fun trackPreviousClip(clip: Clip, position: Int, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean) {
        val activity = UserActivity(
            type = UserActivity.EventType.PREVIOUS_CLIP,
            clipId = clip.id,
            clipTitle = clip.title,
            clipIndex = position,
            clipActionType = clip.action?.actionType?.key,
            clipActionUrl = clip.action?.value.nullIfShareAction(clip),
            clipActionText = clip.action?.title,
            clipFeedType = getClipFeedTypeAnalyticsName(clipFeedType),
            contentLength = clip.duration?.toLong(),
            searchTerm = searchQuery?.text,
            searchSort = searchQuery?.filters?.sortOrder?.serializedValue,
            searchFilter = searchQuery?.filters?.toQueryString(),
            categoryDetails = clip.categories,
            metadata = clip.metadata
        )
        sendUserActivity(activity)
    }

    /**
     * Nothing compares this call with an earlier like, so calling it twice sends two unlike
     * records, and an unlike with no prior like is still sent.
     */
    override fun trackUnlikedClip(clip: Clip, position: Int, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean) {
        val activity = UserActivity(
            type = UserActivity.EventType.UNLIKED_CLIP,
            clipId = clip.id,
            clipTitle = clip.title,
            clipIndex = position,
            clipActionType = clip.action?.actionType?.key,
            clipActionUrl = clip.action?.value.nullIfShareAction(clip),
            clipActionText = clip.action?.title,
            clipFeedType = getClipFeedTypeAnalyticsName(clipFeedType),
            contentLength = clip.duration?.toLong(),
            searchTerm = searchQuery?.text,
            searchSort = searchQuery?.filters?.sortOrder?.serializedValue,
            searchFilter = searchQuery?.filters?.toQueryString(),
            categoryDetails = clip.categories,
            metadata = clip.metadata
        )
        sendUserActivity(activity)
    }

    /**
     * dismissedReason is copied straight into the record and may be null. It is the one field this
     * event adds to the common clip and search blocks.
     */
    override fun trackDismissedClip(clip: Clip, position: Int, dismissedReason: String?, sessionStart: Int, sessionEnd: Int, progress: Float, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean) {
        // The is check tests the scope's runtime type, so any implementation or subclass of
        // ClipLaunchTarget suppresses the event, and every other scope falls through and sends it.
        if(scope is ClipLaunchTarget) return
        val activity = UserActivity(
            type = UserActivity.EventType.DISMISSED_CLIP,
            clipId = clip.id,
            clipTitle = clip.title,
            clipIndex = position,
            clipActionType = clip.action?.actionType?.key,
            clipActionUrl = clip.action?.value.nullIfShareAction(clip),
            clipActionText = clip.action?.title,
            clipFeedType = getClipFeedTypeAnalyticsName(clipFeedType),
            contentLength = clip.duration?.toLong(),
            searchTerm = searchQuery?.text,
            searchSort = searchQuery?.filters?.sortOrder?.serializedValue,
            searchFilter = searchQuery?.filters?.toQueryString(),
            dismissedReason = dismissedReason,
            categoryDetails = clip.categories,
            metadata = clip.metadata
        )
        sendUserActivity(activity)
    }

    /**
     * A finished clip is reported with the same fields as a pause. Unlike trackCompletedLoop, no
     * opened reason is set, so consumers tell the two apart only by event type.
     */
    override fun trackFinishedClip(clip: Clip, position: Int, sessionEnd: Int, progress: Float, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean) {
        val activity = UserActivity(
            type = UserActivity.EventType.FINISHED_CLIP,
            clipId = clip.id,
            clipTitle = clip.title,
            clipIndex = position,
            clipActionType = clip.action?.actionType?.key,
            clipActionUrl = clip.action?.value.nullIfShareAction(clip),
            clipActionText = clip.action?.title,
            clipFeedType = getClipFeedTypeAnalyticsName(clipFeedType),
            contentLength = clip.duration?.toLong(),
            searchTerm = searchQuery?.text,
            searchSort = searchQuery?.filters?.sortOrder?.serializedValue,
            searchFilter = searchQuery?.filters?.toQueryString(),
            categoryDetails = clip.categories,
            metadata = clip.metadata
        )
        sendUserActivity(activity)
    }

    /**
     * openedReason is DEEPLINK only when fromDeeplink is true and is null otherwise; the value is
     * never taken from the caller. categoryName is the name of the first category whose
     * externalId equals categoryId. If no category matches, the name is null while categoryId is
     * still sent.
     */
    override fun trackOpenedCategory(clip: Clip, position: Int, source: String?, categoryId: String?, searchQuery: SearchQuery?, fromDeeplink: Boolean, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean) {
        // A null categoryId matches only a category whose externalId is itself null; otherwise
        // categoryName stays null. When two categories share an externalId, firstOrNull takes the
        // one listed earlier in clip.categories.
        val activity = UserActivity(
            type = UserActivity.EventType.OPENED_CATEGORY,
            clipTitle = clip.title,
            clipId = clip.id,
            clipIndex = position,
            clipActionType = clip.action?.actionType?.key,
            clipActionUrl = clip.action?.value.nullIfShareAction(clip),
            clipActionText = clip.action?.title,
            clipFeedType = getClipFeedTypeAnalyticsName(clipFeedType),
            contentLength = clip.duration?.toLong(),
            searchTerm = searchQuery?.text,
            searchSort = searchQuery?.filters?.sortOrder?.serializedValue,
            searchFilter = searchQuery?.filters?.toQueryString(),
            openedReason = if(fromDeeplink) OpenedReason.DEEPLINK.serializedValue else null,
            categoryId = categoryId,
            categoryName = clip.categories.firstOrNull { it.externalId == categoryId }?.name,
            categoryDetails = clip.categories,
            metadata = clip.metadata
        )
        sendUserActivity(activity)
    }

    /**
     * openedReason is always LOOP here, whatever reason the clip was first opened with. A clip
     * opened by a swipe and then looped yields two records with different reasons.
     */
    override fun trackCompletedLoop(clip: Clip, position: Int, source: String?, searchQuery: SearchQuery?, clipFeedType: EmbeddedClipsPageType, feedPosition: Int, isAutoPlay: Boolean) {
        // The record is built from the clip and query alone, so each completed loop sends a
        // separate record, and nothing counts how many loops came before.
        val activity = UserActivity(
            type = UserActivity.EventType.COMPLETED_LOOP,
            clipTitle = clip.title,
            clipId = clip.id,
            clipIndex = position,
            clipActionType = clip.action?.actionType?.key,
            clipActionUrl = clip.action?.value.nullIfShareAction(clip),
            clipActionText = clip.action?.title,
            clipFeedType = getClipFeedTypeAnalyticsName(clipFeedType),
            contentLength = clip.duration?.toLong(),
            searchTerm = searchQuery?.text,
            searchSort = searchQuery?.filters?.sortOrder?.serializedValue,
            searchFilter = searchQuery?.filters?.toQueryString(),
            openedReason = OpenedReason.LOOP.serializedValue,
            categoryDetails = clip.categories,
            metadata = clip.metadata
        )
        sendUserActivity(activity)
    }

}
