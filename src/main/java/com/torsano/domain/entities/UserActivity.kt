/*
 * Models one user activity event as a flat, serializable value object. The required type says
 * which event happened, and the many nullable fields carry whatever context that event has, with
 * the rest left null. Most fields implement the ActivityRecord interface, while some exist only
 * here. The nested EventType enum pairs each event with a camel-case string, and its companion
 * invoke turns such a string back into an entry. Two view-related fields are marked transient, so
 * they stay in memory but are never written out or read back.
 */
package com.torsano.domain.entities

import android.view.View
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlin.random.Random

@Serializable
data class UserActivity(
    val id: Long = Random.nextLong(),
    val type: EventType,
    override val externalId: String? = null,
    @Transient
    val adView: View? = null,
    override val storyId: String? = null,
    override val storyIndex: Int? = null,
    override val storyTitle: String? = null,
    override val storyDisplayTitle: String? = null,
    override val storyReadStatus: String? = null,
    override val storyPageCount: Int? = null,
    override val isMuted: Boolean? = null,
    override val clipId: String? = null,
    override val clipTitle: String? = null,
    override val clipIndex: Int? = null,
    override val clipActionType: String? = null,
    override val clipHasAction: Boolean? = null,
    override val clipActionUrl: String? = null,
    override val clipActionText: String? = null,
    val actionClass: String? = null,
    override val actionIndex: Int? = null,
    override val tappedClipActionText: String? = null,
    override val tappedClipActionUrl: String? = null,
    override val tappedClipActionType: String? = null,
    override val clipHasSecondaryActions: Boolean? = null,
    override val clipSecondaryActionsText: List<String>? = null,
    override val clipSecondaryActionUrls: List<String>? = null,
    override val clipSecondaryActionTypes: List<String>? = null,
    override val clipsViewed: Int? = null,
    override val loopsViewed: Int? = null,
    override val clipFeedType: String? = null,
    override val collectionClipCount: Int? = null,
    override val captionsEnabled: Boolean? = null,
    override val pageId: String? = null,
    override val pageType: String? = null,
    override val pageIndex: Int? = null,
    override val pageTitle: String? = null,
    override val pageActionType: String? = null,
    override val pageHasAction: Boolean? = null,
    override val pageActionText: String? = null,
    override val pageActionUrl: String? = null,
    override val pagesViewedCount: Int? = null,
    override val contentLength: Long? = null,
    val itemTitle: String? = null,
    override val actionText: String? = null,
    val containerTitle: String? = null,
    override val searchFrom: String? = null,
    override val searchTerm: String? = null,
    override val searchSort: String? = null,
    override val searchFilter: String? = null,
    val initialInput: String? = null,
    override val isSuggestion: Boolean? = null,
    override val storyPlaybackMode: String? = null,
    override val openedReason: String? = null,
    override val dismissedReason: String? = null,
    override val isInitialBuffering: Boolean? = null,
    override val timeSinceBufferingBegan: Long? = null,
    override val durationViewed: Float? = null,
    override val isLive: Boolean? = null,
    override val adId: String? = null,
    override val advertiserName: String? = null,
    override val adType: String? = null,
    override val adFormat: String? = null,
    override val adResponseIdentifier: String? = null,
    override val adPlacement: String? = null,
    override val adStrategy: String? = null,
    override val adIndex: Int? = null,
    override val pollAnswerId: String? = null,
    override val triviaQuizAnswerId: String? = null,
    override val triviaQuizId: String? = null,
    override val triviaQuizQuestionId: String? = null,
    override val triviaQuizTitle: String? = null,
    override val triviaQuizScore: Int? = null,
    val shareMethod: String? = null,
    val categories: List<String>? = null,
    val collection: String? = null,
    val currentCategory: Category? = null,
    // high-level category metadata
    val categoryId: String? = null,
    override val categoryName: String? = null,
    val categoryType: String? = null,
    val location: String? = null,
    val categoryDetails: List<Category>? = null,
    val excludeFromAnalytics: Boolean = false,
    @Transient
    val player: Any? = null,
    // miscellaneous metadata that doesn't fit neatly into other parameters
    val metadata: Map<String,String>? = null,
    val sheetId: String? = null,
    val sheetSize: Int? = null,
    val sheetTitle: String? = null,
    val cardActionType: String? = null,
    val cardActionUrl: String? = null,
    val cardAspectRatio: String? = null,
    val cardBackgroundType: String? = null,
    val cardCollectionId: String? = null,
    val cardId: String? = null,
    val cardIndex: Int? = null,
    val cardSubtitle: String? = null,
    val cardTitle: String? = null,
    // app, device and configuration parameters
    val screenResolution: String? = null,
    val appId: String? = null,
    val appName: String? = null,
    val deviceModel: String? = null,
    val appVersion: String? = null,
    val operatingSystem: String? = null,
    val osVersion: String? = null,
    val deviceType: String? = null,
    val deviceBrand: String? = null,
    val targetOsVersion: String? = null,
    val minOsVersion: String? = null,
    val languageVersion: String? = null,
    val initializationSucceeded: Boolean? = null,
    val enablePersonalization: Boolean? = null,
    val enableStorytellerTracking: Boolean? = null,
    val enableUserActivityTracking: Boolean? = null,
    val enableAdTracking: Boolean? = null,
    val enableFullVideoAnalytics: Boolean? = null,
    val enableRemoteViewingStore: Boolean? = null,
    override val eyebrow: String? = null,
    val followableCategoryLimitActionText: String? = null,
    val followableCategoryLimitActionUrl: String? = null,
    val followableCategoryLimitDialogue: String? = null,

    ) : ActivityRecord {
    // An empty companion object lets extension functions and properties be declared on
    // UserActivity.Companion and called through the class name.
    companion object

    // No entry carries @SerialName, so kotlinx.serialization writes and reads each entry by its
    // constant name, such as OPENED_STORY, not by serializedValue. Converting to and from the
    // camel-case strings goes through serializedValue and the companion invoke instead.
    @Serializable
    enum class EventType(val serializedValue: String) {
        /**
         * invoke never returns null, so callers that must tell an unrecognized string apart from a
         * real event have to check for this entry explicitly.
         */
        UNKNOWN(""),
        /**
         * Unlike UNKNOWN, this entry is reached through invoke only by the exact string
         * unsupported, never as a fallback.
         */
        UNSUPPORTED("unsupported"),
        OPENED_STORY("openedStory"),
        DISMISSED_STORY("dismissedStory"),
        SKIPPED_STORY("skippedStory"),
        SKIPPED_PAGE("skippedPage"),
        COMPLETED_PAGE("completedPage"),
        COMPLETED_STORY("completedStory"),
        OPENED_PAGE("openedPage"),
        SHARE_SUCCESS("shareSuccess"),
        PREVIOUS_PAGE("previousPage"),
        MUTED_CLIP("mutedClip"),
        UNMUTED_CLIP("unmutedClip"),
        MUTED_STORY("mutedStory"),
        UNMUTED_STORY("unmutedStory"),
        MUTED_AD("mutedAd"),
        UNMUTED_AD("unmutedAd"),
        PREVIOUS_STORY("previousStory"),
        /**
         * serializedValue does not always echo the constant name. VIDEO_READY is stored as
         * readyToPlay, and the next three as mediaStarted, bufferingStarted and bufferingEnded, so
         * code that matches on strings must use these values rather than the names.
         */
        VIDEO_READY("readyToPlay"),
        VIDEO_STARTED("mediaStarted"),
        VIDEO_BUFFERING("bufferingStarted"),
        VIDEO_BUFFERING_END("bufferingEnded"),
        VIDEO_CURRENT_PLAYER_CHANGED("onCurrentVideoPlayerChanged"),
        OPENED_AD("openedAd"),
        DISMISSED_AD("dismissedAd"),
        SKIPPED_AD("skippedAd"),
        AD_ACTION_BUTTON_TAPPED("adActionButtonTapped"),
        PAUSED_AD_PAGE("pausedAdPage"),
        RESUMED_AD_PAGE("resumedAdPage"),
        /**
         * The four ad progress markers use quartile wording in their strings:
         * AD_PAGE_FIRST_QUARTER maps to viewedAdPageFirstQuartile and AD_PAGE_THIRD maps to
         * viewedAdPageThirdQuartile.
         */
        AD_PAGE_FIRST_QUARTER("viewedAdPageFirstQuartile"),
        AD_PAGE_MID("viewedAdPageMidpoint"),
        AD_PAGE_THIRD("viewedAdPageThirdQuartile"),
        AD_PAGE_COMPLETE("viewedAdPageComplete"),
        FINISHED_AD("finishedAd"),
        VOTED_POLL("votedPoll"),
        QUIZ_QUESTION_ANSWER("triviaQuizQuestionAnswered"),
        QUIZ_COMPLETED("triviaQuizCompleted"),

        OPENED_CLIP("openedClip"),
        PAUSED_CLIP("pausedClip"),
        RESUMED_CLIP("resumedClip"),
        COMPLETED_LOOP("completedLoop"),
        NEXT_CLIP("nextClip"),
        OPENED_CATEGORY("openedCategory"),
        DISMISSED_CATEGORY("dismissedCategory"),
        PREVIOUS_CLIP("previousClip"),
        SHARE_BUTTON_TAPPED("shareButtonTapped"),

        DISMISSED_CLIP("dismissedClip"),
        FINISHED_CLIP("finishedClip"),
        ACTION_BUTTON_TAPPED("actionButtonTapped"),
        LIKED_CLIP("likedClip"),
        UNLIKED_CLIP("unlikedClip"),

        OPENED_SEARCH("openedSearch"),
        DISMISSED_SEARCH("dismissedSearch"),
        PERFORMED_SEARCH("performedSearch"),
        OPENED_FILTERS("openedFilters"),
        DISMISSED_FILTERS("dismissedFilters"),
        USED_SUGGESTION("usedSuggestion"),

        FOLLOWABLE_CATEGORY_TAPPED("followableCategoryTapped"),
        /**
         * Follow and unfollow drop the word Button in their strings: FOLLOW_BUTTON_TAPPED maps to
         * followCategory and UNFOLLOW_BUTTON_TAPPED maps to unfollowCategory.
         */
        FOLLOW_BUTTON_TAPPED("followCategory"),
        UNFOLLOW_BUTTON_TAPPED("unfollowCategory"),

        ENABLED_CLIP_CAPTIONS("enabledClipCaptions"),
        DISABLED_CLIP_CAPTIONS("disabledClipCaptions"),

        OPENED_SHEET("openedSheet"),
        DISMISSED_SHEET("dismissedSheet"),

        STORY_INSTRUCTION_SCREEN_VIEWED("storyInstructionScreenViewed"),

        CARD_TAPPED("cardTapped"),
        CARD_VIEWED("cardViewed"),

        SDK_INITIALIZED("sdkInitialized"),

        FOLLOWABLE_CATEGORY_LIMIT_SHOWN("followableCategoryLimitShown"),
        FOLLOWABLE_CATEGORY_LIMIT_ACTION_BUTTON_TAPPED("followableCategoryLimitActionButtonTapped"),
        /**
         * The semicolon ends the entry list so the companion object can follow inside the enum
         * body; entries later returns these constants in exactly this declaration order.
         */
        FOLLOWABLE_CATEGORY_LIMIT_DISMISSED("followableCategoryLimitDismissed");

        companion object {
            // Looks up a type by its serialized value; unmatched values map to UNKNOWN.
            operator fun invoke(findValue: String): UserActivity.EventType {
                // Scans entries in declaration order using case-sensitive string equality and
                // returns the first hit. For example, EventType("readyToPlay") gives VIDEO_READY,
                // while EventType("VIDEO_READY") and EventType("ReadyToPlay") both give UNKNOWN.
                // Each call is a linear search over every entry, and if two entries ever shared a
                // value, the earlier one would always win.
                return entries.find { it.serializedValue == findValue } ?: UNKNOWN
            }
        }
    }
}
