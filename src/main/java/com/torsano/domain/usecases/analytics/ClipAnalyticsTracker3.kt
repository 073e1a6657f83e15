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
 * Builds UserActivity events for clip playback and taps, and passes each one to track from
 * AnalyticsBase. Every event repeats the same clip fields (id, title, categories, search query,
 * primary and secondary actions), so each event carries the full clip context.
 */
class ClipAnalyticsTracker3(
    userService: UserService,
    interactionService: InteractionService,
    interactionsDaemonController: InteractionsDaemonController
) : AnalyticsBase(interactionService, userService, interactionsDaemonController), AnalyticsEvents2 {

    /**
     * nullIfShareAction returns the receiver unchanged unless the clip's primary action is SHARE,
     * in which case it returns null. A null receiver stays null either way.
     */
    companion object {
        // Share links are not reported as the action link
        @JvmStatic
        fun String?.nullIfShareAction(model: ClipModel): String? =
            takeIf { model.primaryAction?.actionType != ActionType.SHARE }
    }

    /**
     * Reports a finished clip. secondsViewed becomes timeSpentSeconds and completionRatio becomes
     * completedProgress, both passed as given. index is the feed position, rank becomes
     * playerIndex, and lengthOfClip is null when the clip has no duration.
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
        // The three secondarySdk lists are mapped from the same list in the same order, so element
        // i of each list describes the same action. orEmpty turns a missing name or link into an
        // empty string instead of dropping it, which keeps the lists the same length. Every
        // secondary action needs an actionType, because a null one throws at the !!.
        track(
            UserActivity(
                eventType = UserActivity.EventType.FINISHED_CLIP,
                tapped = tapped,
                clipId = clip.id,
                feedCurrentItemIndex = index,
                clipName = clip.title,
                lengthOfClip = clip.duration?.toLong(),
                navigableCategories = clip.navigableCategories,
                categories = clip.categories,
                searchText = query?.text,
                searchFilterOrder = query?.filters?.sortOrder?.serializedValue,
                searchFilter = query?.filters?.toQueryString(),
                hasAction = clip.primaryAction != null,
                hasSecondaryActions = clip.secondaryActions.isNotEmpty(),
                actionAnalyticArea = clip.primaryAction?.actionType?.value,
                actionName = clip.primaryAction?.name,
                actionLink = clip.primaryAction?.link?.nullIfShareAction(clip),
                completedProgress = completionRatio,
                isLive = clip.isLive,
                secondarySdkActions = clip.secondaryActions.map { it.name.orEmpty() },
                secondarySdkActionLinks = clip.secondaryActions.map { it.link.orEmpty() },
                secondarySdkActionTypes = clip.secondaryActions.map { it.actionType!!.value },
                clipFeedType = clipFeedType.analyticName,
                clipFeedCategoryTappedId = clipFeedCategoryId,
                timeSpentSeconds = secondsViewed,
                playerIndex = rank,
                tappedVideo = automatic,
                eyebrow = clip.eyebrow,
                metaData = clip.metadata
            )
        )
    }

    /**
     * Sends the same clip fields as the follow event, plus the category being unfollowed
     * (externalId, name, type) and location as fromSource. No duration or progress is sent.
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
        track(
            UserActivity(
                eventType = UserActivity.EventType.UNFOLLOW_BUTTON_TAPPED,
                tapped = tapped,
                clipId = clip.id,
                feedCurrentItemIndex = index,
                clipName = clip.title,
                navigableCategories = clip.navigableCategories,
                categories = clip.categories,
                hasAction = clip.primaryAction != null,
                hasSecondaryActions = clip.secondaryActions.isNotEmpty(),
                actionAnalyticArea = clip.primaryAction?.actionType?.value,
                actionName = clip.primaryAction?.name,
                actionLink = clip.primaryAction?.link?.nullIfShareAction(clip),
                searchFilter = query?.filters?.toQueryString(),
                searchFilterOrder = query?.filters?.sortOrder?.serializedValue,
                searchText = query?.text,
                isLive = clip.isLive,
                secondarySdkActions = clip.secondaryActions.map { it.name.orEmpty() },
                secondarySdkActionLinks = clip.secondaryActions.map { it.link.orEmpty() },
                secondarySdkActionTypes = clip.secondaryActions.map { it.actionType!!.value },
                clipFeedCategoryTappedId = clipFeedCategoryId,
                clipFeedType = clipFeedType.analyticName,
                playerIndex = rank,
                tappedVideo = automatic,
                category = clipCategory.externalId,
                categoryName = clipCategory.name,
                categoryType = clipCategory.type,
                eyebrow = clip.eyebrow,
                metaData = clip.metadata,
                fromSource = location
            )
        )
    }

    /**
     * The caller's actionName goes to contentName, and the clip's primary action name fills both
     * actionName and actionText. actionClass becomes actionId. tappedAction may be null, which
     * leaves action, actionClickPoint and actionType null.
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
        val primaryActionText = clip.primaryAction?.name
        val primaryActionType = clip.primaryAction?.actionType?.value
        // This applies the same rule as nullIfShareAction, so the primary link is dropped when the
        // primary action is SHARE. The tapped action's link, sent as actionClickPoint, is not
        // filtered this way.
        val primaryActionLink = clip.primaryAction?.link.takeIf {
            it != null && clip.primaryAction?.actionType != ActionType.SHARE
        }
        track(
            UserActivity(
                eventType = UserActivity.EventType.ACTION_BUTTON_TAPPED,
                tapped = tapped,
                clipId = clip.id,
                feedCurrentItemIndex = index,
                hasAction = clip.primaryAction != null,
                clipName = clip.title,
                navigableCategories = clip.navigableCategories,
                categories = clip.categories,
                searchText = query?.text,
                searchFilterOrder = query?.filters?.sortOrder?.serializedValue,
                searchFilter = query?.filters?.toQueryString(),
                lengthOfClip = clip.duration?.toLong(),
                channelName = clip.title,
                actionName = primaryActionText,
                actionText = primaryActionText,
                contentName = actionName,
                isLive = clip.isLive,
                // Primary action of the clip
                actionAnalyticArea = primaryActionType,
                actionLink = primaryActionLink,
                // Specific action that was tapped
                actionId = actionClass,
                actionRank = actionRank,
                action = tappedAction?.name,
                actionClickPoint = tappedAction?.link,
                actionType = tappedAction?.actionType?.value,
                secondarySdkActions = clip.secondaryActions.map { it.name.orEmpty() },
                secondarySdkActionLinks = clip.secondaryActions.map { it.link.orEmpty() },
                secondarySdkActionTypes = clip.secondaryActions.map { it.actionType!!.value },
                hasSecondaryActions = clip.secondaryActions.isNotEmpty(),
                clipFeedCategoryTappedId = clipFeedCategoryId,
                clipFeedType = clipFeedType.analyticName,
                playerIndex = rank,
                tappedVideo = automatic,
                eyebrow = clip.eyebrow,
                metaData = clip.metadata
            )
        )
    }

    /**
     * Matches trackUnfollowTapped field for field; only the event type differs.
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
        track(
            UserActivity(
                eventType = UserActivity.EventType.FOLLOW_BUTTON_TAPPED,
                tapped = tapped,
                clipId = clip.id,
                feedCurrentItemIndex = index,
                clipName = clip.title,
                navigableCategories = clip.navigableCategories,
                categories = clip.categories,
                hasAction = clip.primaryAction != null,
                hasSecondaryActions = clip.secondaryActions.isNotEmpty(),
                actionAnalyticArea = clip.primaryAction?.actionType?.value,
                actionName = clip.primaryAction?.name,
                actionLink = clip.primaryAction?.link?.nullIfShareAction(clip),
                searchFilter = query?.filters?.toQueryString(),
                searchFilterOrder = query?.filters?.sortOrder?.serializedValue,
                searchText = query?.text,
                isLive = clip.isLive,
                secondarySdkActions = clip.secondaryActions.map { it.name.orEmpty() },
                secondarySdkActionLinks = clip.secondaryActions.map { it.link.orEmpty() },
                secondarySdkActionTypes = clip.secondaryActions.map { it.actionType!!.value },
                clipFeedCategoryTappedId = clipFeedCategoryId,
                clipFeedType = clipFeedType.analyticName,
                playerIndex = rank,
                tappedVideo = automatic,
                category = clipCategory.externalId,
                categoryName = clipCategory.name,
                categoryType = clipCategory.type,
                eyebrow = clip.eyebrow,
                metaData = clip.metadata,
                fromSource = location
            )
        )
    }
}
