/*
 * Describes one tracked user event as a flat, serializable record. It holds a required event type
 * plus optional fields, grouped by comments, for stories, clips, pages, search, playback, ads,
 * polls and quizzes, categories, interactive sheet cards, device and app settings, and follows.
 * Every field is a private constructor value and the class body is empty, so code outside the
 * class can set fields only through the constructor and can see them only through what
 * serialization writes. A caller builds one instance per event, fills just the fields that matter
 * for that event, and leaves the rest at their defaults. Because the class implements Trackable,
 * an instance can be passed wherever that type is expected.
 */
package com.torsano.domain.entities

import kotlinx.serialization.Serializable

/**
 * The serialization plugin builds a serializer from all primary constructor properties, private
 * ones included, so every nested type used here, such as EventType and Category, must itself be
 * serializable or the build fails. When decoding, only type must be present in the input; any
 * other missing key takes its default, which is null for most fields and false for
 * excludeFromAnalytics. Under kotlinx Json's default settings, fields still at their default are
 * not written when encoding. For example, an event built with only type and storyId encodes to
 * just those two keys.
 */
@Serializable
public class UserActivity(
    private val type: EventType,
    // Meta
    private val externalId: String? = null,

    // Story
    private val storyId: String? = null,
    private val storyIndex: Int? = null,
    private val storyTitle: String? = null,
    private val storyDisplayTitle: String? = null,
    private val storyReadStatus: String? = null,
    private val storyPageCount: Int? = null,
    private val isMuted: Boolean? = null,

    // Clip
    private val clipId: String? = null,
    private val clipTitle: String? = null,
    private val clipIndex: Int? = null,
    private val clipActionType: String? = null,
    private val clipHasAction: Boolean? = null,
    private val clipActionUrl: String? = null,
    private val clipActionText: String? = null,
    private val actionClass: String? = null,
    private val actionIndex: Int? = null,
    private val tappedClipActionText: String? = null,
    private val tappedClipActionUrl: String? = null,
    private val tappedClipActionType: String? = null,
    private val clipHasSecondaryActions: Boolean? = null,
    private val clipSecondaryActionsText: List<String>? = null,
    private val clipSecondaryActionUrls: List<String>? = null,
    private val clipSecondaryActionTypes: List<String>? = null,
    private val clipsViewed: Int? = null,
    private val loopsViewed: Int? = null,
    private val clipFeedType: String? = null,
    private val collectionClipCount: Int? = null,
    private val captionsEnabled: Boolean? = null,

    // Page
    private val pageId: String? = null,
    private val pageType: String? = null,
    private val pageIndex: Int? = null,
    private val pageTitle: String? = null,
    private val pageActionType: String? = null,
    private val pageHasAction: Boolean? = null,
    private val pageActionText: String? = null,
    private val pageActionUrl: String? = null,
    private val pagesViewedCount: Int? = null,
    private val contentLength: Long? = null,
    private val itemTitle: String? = null,
    private val actionText: String? = null,
    private val containerTitle: String? = null,

    // Search
    private val searchFrom: String? = null,
    private val searchTerm: String? = null,
    private val searchSort: String? = null,
    private val searchFilter: String? = null,
    private val initialInput: String? = null,
    private val isSuggestion: Boolean? = null,

    // Player Events
    private val storyPlaybackMode: String? = null,
    private val openedReason: String? = null,
    private val dismissedReason: String? = null,
    private val isInitialBuffering: Boolean? = null,
    private val timeSinceBufferingBegan: Long? = null,
    private val durationViewed: Float? = null,
    private val isLive: Boolean? = null,

    // Ad Events
    private val adId: String? = null,
    private val advertiserName: String? = null,
    private val adType: String? = null,
    private val adFormat: String? = null,
    private val adResponseIdentifier: String? = null,
    private val adPlacement: String? = null,
    private val adStrategy: String? = null,
    private val adIndex: Int? = null,

    // Poll
    private val pollAnswerId: String? = null,
    private val triviaQuizAnswerId: String? = null,
    private val triviaQuizId: String? = null,
    private val triviaQuizQuestionId: String? = null,
    private val triviaQuizTitle: String? = null,
    private val triviaQuizScore: Int? = null,

    // Generic Engagement Metadata
    private val shareMethod: String? = null,
    private val categories: List<String>? = null,
    private val collection: String? = null,
    private val currentCategory: Category? = null,
    private val categoryId: String? = null,
    private val categoryName: String? = null,
    private val categoryType: String? = null,
    private val location: String? = null,
    private val categoryDetails: List<Category>? = null,
    private val excludeFromAnalytics: Boolean = false,
    private val metadata: Map<String, String>? = null,

    // Interactive Sheet
    private val sheetId: String? = null,
    private val sheetSize: Int? = null,
    private val sheetTitle: String? = null,
    private val cardActionType: String? = null,
    private val cardActionUrl: String? = null,
    private val cardAspectRatio: String? = null,
    private val cardBackgroundType: String? = null,
    private val cardCollectionId: String? = null,
    private val cardId: String? = null,
    private val cardIndex: Int? = null,
    private val cardSubtitle: String? = null,
    private val cardTitle: String? = null,

    // Device Info
    private val screenResolution: String? = null,
    private val appId: String? = null,
    private val appName: String? = null,
    private val deviceModel: String? = null,
    private val appVersion: String? = null,
    private val operatingSystem: String? = null,
    private val osVersion: String? = null,
    private val deviceType: String? = null,
    private val deviceBrand: String? = null,
    private val targetOsVersion: String? = null,
    private val minOsVersion: String? = null,
    private val languageVersion: String? = null,
    private val initializationSucceeded: Boolean? = null,
    private val enablePersonalization: Boolean? = null,
    private val enableStorytellerTracking: Boolean? = null,
    private val enableUserActivityTracking: Boolean? = null,
    private val enableAdTracking: Boolean? = null,
    private val enableFullVideoAnalytics: Boolean? = null,
    private val enableRemoteViewingStore: Boolean? = null,

    // Follows
    private val eyebrow: String? = null,
    private val followableCategoryLimitActionText: String? = null,
    private val followableCategoryLimitActionUrl: String? = null,
    private val followableCategoryLimitDialogue: String? = null

) : Trackable {

}
