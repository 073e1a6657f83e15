package com.torsano.domain.entities

import android.view.View
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

// One recorded user action, together with the details reported with it.
@Serializable
data class UserActivity(
    internal val id: Long = (0..Int.MAX_VALUE).random().toLong(),
    internal val type: EventType,
    override val externalId: String? = null,

    @Transient
    override val adView: View? = null,

    val storyId: String? = null,
    val storyIndex: Int? = null,
    val storyTitle: String? = null,
    val storyDisplayTitle: String? = null,
    val storyReadStatus: String? = null,
    val storyPageCount: Int? = null,
    val isMuted: Boolean? = null,

    val clipId: String? = null,
    val clipTitle: String? = null,
    val clipIndex: Int? = null,

    override val clipActionType: String? = null,
    override val clipHasAction: Boolean? = null,
    override val clipActionUrl: String? = null,
    override val clipActionText: String? = null,

    override val actionClass: String? = null,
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
    override val itemTitle: String? = null,

    override val actionText: String? = null,

    override val containerTitle: String? = null,

    override val searchFrom: String? = null,
    val searchTerm: String? = null,
    val searchSort: String? = null,
    val searchFilter: String? = null,
    val initialInput: String? = null,
    override val isSuggestion: Boolean? = null,

    override val storyPlaybackMode: String? = null,
    val openedReason: String? = null,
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
    override val shareMethod: String? = null,
    override val categories: List<String>? = null,
    override val collection: String? = null,
    override val currentCategory: Category? = null,
    override val categoryId: String? = null,
    override val categoryName: String? = null,
    override val categoryType: String? = null,
    override val location: String? = null,
    override val categoryDetails: List<Category>? = null,
    override val excludeFromAnalytics: Boolean = false,

    @Transient
    override val player: Any? = null,
    override val metadata: Map<String, String>? = null,

    override val sheetId: String? = null,
    override val sheetSize: Int? = null,
    override val sheetTitle: String? = null,

    override val cardActionType: String? = null,
    override val cardActionUrl: String? = null,
    override val cardAspectRatio: String? = null,
    override val cardBackgroundType: String? = null,
    override val cardCollectionId: String? = null,
    override val cardId: String? = null,
    override val cardIndex: Int? = null,
    override val cardSubtitle: String? = null,
    override val cardTitle: String? = null,

    override val screenResolution: String? = null,

    override val appId: String? = null,
    override val appName: String? = null,
    override val deviceModel: String? = null,
    override val appVersion: String? = null,
    override val operatingSystem: String? = null,
    override val osVersion: String? = null,
    val deviceType: String? = null,
    val deviceBrand: String? = null,
    val targetOsVersion: String? = null,
    val minOsVersion: String? = null,
    val languageVersion: String? = null,

    override val initializationSucceeded: Boolean? = null,
    override val enablePersonalization: Boolean? = null,

    override val enableStorytellerTracking: Boolean? = null,
    override val enableUserActivityTracking: Boolean? = null,
    override val enableAdTracking: Boolean? = null,
    override val enableFullVideoAnalytics: Boolean? = null,
    override val enableRemoteViewingStore: Boolean? = null,

    override val eyebrow: String? = null,
    override val followableCategoryLimitActionText: String? = null,
    override val followableCategoryLimitActionUrl: String? = null,
    override val followableCategoryLimitDialogue: String? = null,
): Trackable
