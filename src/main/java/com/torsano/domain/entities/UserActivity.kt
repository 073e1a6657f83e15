package com.torsano.domain.entities

import android.view.View
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class UserActivity(
    val id: Long,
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
    // The empty companion gives a receiver, so extension functions and properties can be declared
    // on UserActivity.Companion.
    companion object

    // No constant has @SerialName, so kotlinx.serialization writes the constant name, such as
    // "ACTIVITY_PING", and not the value string. Renaming a constant changes the stored form and
    // stops older stored data from decoding. Editing a value string leaves serialization
    // unchanged.
    @Serializable
    public enum class EventType(val value: String) {
        /**
         * Most values are the lower-camel form of the constant name, but several below break that
         * pattern. Look values up by matching value, not by deriving them from the name.
         */
        ACTIVITY_PING("activityPing"),
        APP_FOREGROUNDED("appForegrounded"),
        APP_BACKGROUNDED("appBackgrounded"),
        COGNITO_SETUP("cognitoSetup"),
        LOCATION_FETCHED("locationFetched"),
        ACCOUNT_CREATED("accountCreated"),
        ACCOUNT_ACCESSED("accountAccessed"),
        ASSIGNED_TO_COHORT("assignedToCohort"),
        STORY_RESET("storyReset"),
        STORY_METADATA("storyMetadata"),
        SHEET_METADATA("sheetMetadata"),
        SHEET_PRESENTED("sheetPresented"),
        SHEET_DISMISSED("sheetDismissed"),
        SWIPEABLE_CARD_SHOWN("swipeableCardShown"),
        SWIPEABLE_CARD_SWIPED("swipeableCardSwiped"),
        BUTTON_CTA_PRESSED("buttonCtaPressed"),
        INTERACTIVE_ELEMENT_TAPPED("interactiveElementTapped"),
        CRM_REQUEST_FAILED("crmRequestFailed"),
        POLL_STARTED("pollStarted"),
        POLL_COMPLETED("pollCompleted"),
        TRIVIA_QUIZ_COMPLETED("triviaQuizCompleted"),
        SHARED_CRM_LINK("sharedCrmLink"),
        FOLLOWED_CATEGORY("followedCategory"),
        UNFOLLOWED_CATEGORY("unfollowedCategory"),
        FOLLOWED_COLLECTION("followedCollection"),
        UNFOLLOWED_COLLECTION("unfollowedCollection"),
        STORY_IMPRESSION("storyImpression"),
        /**
         * The name has no underscore inside ORGANIZERSHEET, yet the value capitalises "Sheet", so
         * camel-casing the name would produce "storyOrganizersheetStatus" instead.
         */
        STORY_ORGANIZERSHEET_STATUS("storyOrganizerSheetStatus"),
        STORY_PAGEVIEWEDCOUNT_STATUS("storyPageViewedCountStatus"),
        SCREENED_SHOWN("screenedShown"),
        STORY_SELECTED("storySelected"),
        STORY_SELECTED_FROM_SEARCH("storySelectedFromSearch"),
        STORY_DISMISSED("storyDismissed"),
        STORY_FAILED_TO_START("storyFailedToStart"),
        STORY_BUFFERING_BEGAN("storyBufferingBegan"),
        STORY_RESUMED_PLAY("storyResumedPlay"),
        STORY_PAUSED("storyPaused"),
        STORY_COMPLETED("storyCompleted"),
        LOOP_VIEWED("loopViewed"),
        CLIP_VIEWED("clipViewed"),
        COLLECTION_COMPLETED("collectionCompleted"),
        CLIP_ACTION_TAPPED("clipActionTapped"),
        CLIP_CAPTIONS_ACTIVATED("clipCaptionsActivated"),
        CLIP_CAPTIONS_DEACTIVATED("clipCaptionsDeactivated"),
        CLIP_SHARED("clipShared"),
        CLIP_LIKED("clipLiked"),
        CLIP_DISLIKED("clipDisliked"),
        CLIP_UNLIKED("clipUnliked"),
        CLIP_UNDISLIKED("clipUndisliked"),
        /**
         * Like the line above, the single word RESETSTATUS maps to "ResetStatus" in the value.
         */
        CLIP_RESETSTATUS("clipResetStatus"),
        PAGE_SHOWN("pageShown"),
        PAGE_DISMISSED("pageDismissed"),
        PAGE_ACTION_TAPPED("pageActionTapped"),
        SEARCH_ACTIVATED("searchActivated"),
        SEARCH_TERM_SUBMITTED("searchTermSubmitted"),
        SEARCH_SORT_SUBMITTED("searchSortSubmitted"),
        SEARCH_FILTER_SUBMITTED("searchFilterSubmitted"),
        SEARCH_AUTO_SUGGEST_BEGAN("searchAutoSuggestBegan"),
        SEARCH_DISMISSED("searchDismissed"),
        STORY_UNMUTED("storyUnmuted"),
        STORY_MUTED("storyMuted"),
        USER_STATUS_SNAPSHOT("userStatusSnapshot"),
        AD_REQUESTED("adRequested"),
        AD_IMPRESSION("adImpression"),
        AD_DISMISSED("adDismissed"),
        AD_COMPLETED("adCompleted"),
        AD_CLIP_VIEWED("adClipViewed"),
        AD_STARTED("adStarted"),
        AD_FAILED_TO_REQUEST("adFailedToRequest"),
        AD_FAILED_TO_PRESENT("adFailedToPresent"),
        /**
         * USERID becomes "UserId" in the value, not "Userid".
         */
        UPDATED_USERID("updatedUserId"),
        DELETED_ACCOUNT("deletedAccount"),
        SHARE_CTA_PRESSED("shareCtaPressed"),
        SHARED_APP("sharedApp"),
        OPENED_APP("openedApp"),
        INSTALLATION_SUMMARY("installationSummary"),
        FREE_TRIAL_LIMIT_TRACKED("freeTrialLimitTracked"),
        /**
         * This name and its value differ in more than case. The value is "internalError", and
         * nothing in it says "depreciated". Serialization stores the name, while the value string
         * stays "internalError".
         */
        INTERNAL_ERROR_DEPRECIATED("internalError"),
        ERROR_OCCURRED("errorOccurred"),
        ACCOUNT_SUBSCRIPTION_CTA_PRESSED("accountSubscriptionCtaPressed"),
        FREE_TRIAL_CTA_PRESSED("freeTrialCtaPressed"),
        INTERACTED_WITH_SUBSCRIPTION_TERMS("interactedWithSubscriptionTerms"),
        SUBSCRIPTION_OPTION_TAPPED("subscriptionOptionTapped"),
        /**
         * The value ends in capital "URL", while lower-camel casing of the name would give "Url".
         * The same holds for INTERACTED_WITH_FEED_URL below.
         */
        INTERACTED_WITH_SUBSCRIPTION_RATIONALE_URL("interactedWithSubscriptionRationaleURL"),
        SUBSCRIPTION_PURCHASED("subscriptionPurchased"),
        SUBSCRIPTION_DISMISSED("subscriptionDismissed"),
        INTERACTED_WITH_FEED_URL("interactedWithFeedURL"),
        /**
         * The value drops the "APP_" prefix, so it reads "deepLinkNavigationEvent" and not
         * "appDeepLinkNavigationEvent".
         */
        APP_DEEP_LINK_NAVIGATION_EVENT("deepLinkNavigationEvent"),
        /**
         * UNKNOWN is the last constant, so its ordinal always equals the count of named event
         * types. Adding constants after it shifts that relationship.
         */
        UNKNOWN("unknown")
    }
}
