/*
 * Turns a ClipModel, its feed position, feed type, feed category id and an optional SearchQuery
 * into one UserActivity per interaction, then hands it to sendUserActivity. The class keeps no
 * state of its own, and its constructor only forwards the three services to AnalyticsBase. Four
 * public methods cover a finished clip, a follow tap, an unfollow tap and an action button tap,
 * and none needs another to be called first. Each fills the same clip block, and the events differ
 * in their type and in a few extra fields such as viewing time, category, location or the tapped
 * action.
 */
package com.torsano.domain.usecases.analytics

import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.data.interactions.daemons.InteractionsDaemonController
import com.torsano.data.interactions.InteractionService
import com.torsano.data.storage.UserService
import com.torsano.domain.entities.Action
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.settings.entities.ActionType
import com.torsano.ui.search.SearchQuery
import com.torsano.ui.search.toQueryString

/**
 * Builds UserActivity events for clip playback and taps, and passes each one to sendUserActivity from
 * AnalyticsBase. Every event repeats the same clip fields (id, title, categories, search query,
 * primary and secondary actions), so each event carries the full clip context.
 */
class ClipAnalyticsTracker3(
    userService: UserService,
    interactionService: InteractionService,
    interactionsDaemonController: InteractionsDaemonController
) : AnalyticsBase(interactionService, userService, interactionsDaemonController), AnalyticsEvents2 {

    /**
     * Extension on a nullable link that returns it unchanged unless the clip's primary action type
     * is SHARE, in which case it returns null. Only the model's action type is checked, not the
     * string itself. Callers reach it through ?. on primaryAction.link, so a clip with no primary
     * action already yields null before this runs. For example, a SHARE primary action with a link
     * sends clipActionUrl as null.
     */
    companion object {
        // Share links are not reported as the action link
        @JvmStatic
        fun String?.nullIfShareAction(model: ClipModel): String? =
            takeIf { model.primaryAction?.type != ActionType.SHARE }
    }

    /**
     * Reports a finished clip. secondsViewed becomes durationViewed, passed as given. index is the
     * feed position, and contentLength is null when the clip has no duration.
     */
    fun trackFinishedClip(
        clip: ClipModel,
        index: Int,
        secondsViewed: Int,
        completionRatio: Float,
        clipFeedCategoryId: String?,
        query: SearchQuery?,
        clipFeedType: ClipKey.Type,
        rank: Int,
        automatic: Boolean,
        tapped: Boolean
    ) {
        // Every query field is null when query is null, and the two filter fields are also null
        // when the query has no filters. The three secondary lists are mapped from the same list
        // in the same order, and orEmpty turns a missing name or link into an empty string. Index
        // i therefore names the same action in each list: two actions where the second has no link
        // give urls [link1, ""]. durationViewed is the integer seconds widened to Float, so 42
        // becomes 42.0.
        sendUserActivity(
            UserActivity(
                type = UserActivity.EventType.FINISHED_CLIP,
                clipId = clip.id,
                clipIndex = index,
                clipTitle = clip.title,
                contentLength = clip.duration?.toLong(),
                categories = clip.navigableCategories,
                categoryDetails = clip.categories,
                searchTerm = query?.text,
                searchSort = query?.filters?.sortOrder?.serializedValue,
                searchFilter = query?.filters?.toQueryString(),
                clipHasAction = clip.primaryAction != null,
                clipHasSecondaryActions = clip.secondaryActions.isNotEmpty(),
                clipActionType = clip.primaryAction?.type?.value,
                clipActionText = clip.primaryAction?.name,
                clipActionUrl = clip.primaryAction?.link?.nullIfShareAction(clip),
                isLive = clip.isLive,
                clipSecondaryActionsText = clip.secondaryActions.map { it.name.orEmpty() },
                clipSecondaryActionUrls = clip.secondaryActions.map { it.link.orEmpty() },
                clipSecondaryActionTypes = clip.secondaryActions.map { it.type.value },
                clipFeedType = clipFeedType.analyticName,
                categoryId = clipFeedCategoryId,
                durationViewed = secondsViewed.toFloat(),
                eyebrow = clip.eyebrow,
                metadata = clip.metadata
            )
        )
    }

    /**
     * Sends the same clip fields as the follow event, plus the category being unfollowed
     * (externalId, name, type) and the location. No duration or progress is sent.
     */
    fun trackUnfollowTapped(
        clipCategory: Category,
        clip: ClipModel,
        index: Int,
        clipFeedCategoryId: String?,
        location: String,
        clipFeedType: ClipKey.Type,
        rank: Int,
        query: SearchQuery?,
        automatic: Boolean,
        tapped: Boolean
    ) {
        // Sends the same clip block as trackFinishedClip without contentLength and durationViewed.
        // It adds categoryName and categoryType from clipCategory and the caller's location.
        // categoryId still comes from clipFeedCategoryId, the feed the clip was shown in, so it is
        // set independently of clipCategory.
        sendUserActivity(
            UserActivity(
                type = UserActivity.EventType.UNFOLLOW_BUTTON_TAPPED,
                clipId = clip.id,
                clipIndex = index,
                clipTitle = clip.title,
                categories = clip.navigableCategories,
                categoryDetails = clip.categories,
                clipHasAction = clip.primaryAction != null,
                clipHasSecondaryActions = clip.secondaryActions.isNotEmpty(),
                clipActionType = clip.primaryAction?.type?.value,
                clipActionText = clip.primaryAction?.name,
                clipActionUrl = clip.primaryAction?.link?.nullIfShareAction(clip),
                searchFilter = query?.filters?.toQueryString(),
                searchSort = query?.filters?.sortOrder?.serializedValue,
                searchTerm = query?.text,
                isLive = clip.isLive,
                clipSecondaryActionsText = clip.secondaryActions.map { it.name.orEmpty() },
                clipSecondaryActionUrls = clip.secondaryActions.map { it.link.orEmpty() },
                clipSecondaryActionTypes = clip.secondaryActions.map { it.type.value },
                categoryId = clipFeedCategoryId,
                clipFeedType = clipFeedType.analyticName,
                categoryName = clipCategory.name,
                categoryType = clipCategory.type,
                eyebrow = clip.eyebrow,
                metadata = clip.metadata,
                location = location
            )
        )
    }

    /**
     * The clip's primary action name fills clipActionText. tappedAction may be null, which leaves
     * the tapped action fields null.
     */
    fun trackActionButtonTapped(
        clip: ClipModel,
        index: Int,
        clipFeedCategoryId: String?,
        query: SearchQuery?,
        clipFeedType: ClipKey.Type,
        rank: Int,
        actionName: String?,
        automatic: Boolean,
        actionClass: String,
        actionRank: Int?,
        tappedAction: Action?,
        tapped: Boolean
    ) {
        // Both are null when the clip has no primary action, and they describe the clip's primary
        // action, not the one that was tapped.
        val primaryActionText = clip.primaryAction?.name
        val primaryActionType = clip.primaryAction?.type?.value
        // This applies the same rule as nullIfShareAction, so the primary link is dropped when the
        // primary action is SHARE. The tapped action's link, sent as tappedClipActionUrl, is not
        // filtered this way.
        val primaryActionLink = clip.primaryAction?.link.takeIf {
            // Outcome by case: no primary action gives null, a SHARE primary action gives null,
            // and any other type keeps its link. This matches what nullIfShareAction yields in the
            // other methods.
            it != null && clip.primaryAction?.type != ActionType.SHARE
        }
        // Unlike the follow events, this event carries contentLength. It has two text fields:
        // clipActionText from the primary action and actionText from the caller's actionName, and
        // the two need not match. actionClass and actionIndex are passed straight through, so
        // actionIndex is null whenever actionRank is. No durationViewed is sent.
        sendUserActivity(
            UserActivity(
                type = UserActivity.EventType.ACTION_BUTTON_TAPPED,
                clipId = clip.id,
                clipIndex = index,
                clipHasAction = clip.primaryAction != null,
                clipTitle = clip.title,
                categories = clip.navigableCategories,
                categoryDetails = clip.categories,
                searchTerm = query?.text,
                searchSort = query?.filters?.sortOrder?.serializedValue,
                searchFilter = query?.filters?.toQueryString(),
                contentLength = clip.duration?.toLong(),
                clipActionText = primaryActionText,
                actionText = actionName,
                isLive = clip.isLive,
                // Primary action of the clip
                clipActionType = primaryActionType,
                clipActionUrl = primaryActionLink,
                // Specific action that was tapped
                actionClass = actionClass,
                actionIndex = actionRank,
                tappedClipActionText = tappedAction?.name,
                tappedClipActionUrl = tappedAction?.link,
                clipSecondaryActionsText = clip.secondaryActions.map { it.name.orEmpty() },
                clipSecondaryActionUrls = clip.secondaryActions.map { it.link.orEmpty() },
                clipSecondaryActionTypes = clip.secondaryActions.map { it.type.value },
                clipHasSecondaryActions = clip.secondaryActions.isNotEmpty(),
                categoryId = clipFeedCategoryId,
                clipFeedType = clipFeedType.analyticName,
                eyebrow = clip.eyebrow,
                metadata = clip.metadata
            )
        )
    }

    /**
     * Sends FOLLOW_BUTTON_TAPPED with the same field set as trackUnfollowTapped, including
     * category name, category type and location but no contentLength, so only the event type tells
     * the two events apart.
     */
    fun trackFollowTapped(
        clipCategory: Category,
        clip: ClipModel,
        index: Int,
        clipFeedCategoryId: String?,
        location: String,
        clipFeedType: ClipKey.Type,
        rank: Int,
        query: SearchQuery?,
        automatic: Boolean,
        tapped: Boolean
    ) {
        // The category fields come from clipCategory, not from clip.categories, so they name the
        // tapped category while categoryDetails carries the clip's categories.
        sendUserActivity(
            UserActivity(
                type = UserActivity.EventType.FOLLOW_BUTTON_TAPPED,
                clipId = clip.id,
                clipIndex = index,
                clipTitle = clip.title,
                categories = clip.navigableCategories,
                categoryDetails = clip.categories,
                clipHasAction = clip.primaryAction != null,
                clipHasSecondaryActions = clip.secondaryActions.isNotEmpty(),
                clipActionType = clip.primaryAction?.type?.value,
                clipActionText = clip.primaryAction?.name,
                clipActionUrl = clip.primaryAction?.link?.nullIfShareAction(clip),
                searchFilter = query?.filters?.toQueryString(),
                searchSort = query?.filters?.sortOrder?.serializedValue,
                searchTerm = query?.text,
                isLive = clip.isLive,
                clipSecondaryActionsText = clip.secondaryActions.map { it.name.orEmpty() },
                clipSecondaryActionUrls = clip.secondaryActions.map { it.link.orEmpty() },
                clipSecondaryActionTypes = clip.secondaryActions.map { it.type.value },
                categoryId = clipFeedCategoryId,
                clipFeedType = clipFeedType.analyticName,
                categoryName = clipCategory.name,
                categoryType = clipCategory.type,
                eyebrow = clip.eyebrow,
                metadata = clip.metadata,
                location = location
            )
        )
    }
}
