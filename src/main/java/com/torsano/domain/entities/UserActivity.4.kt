/*
 * Holds one analytics event as an immutable, serializable value. The required type says what
 * happened, and every other field is optional, so a caller sets only the data that fits that
 * event: story, clip, page, ad, search, trivia, card, sheet, or app and device metadata. The class
 * is serialized with kotlinx.serialization and stands as an ActivityRecord. A few fields fill
 * themselves in: the id takes the current time when omitted, and the category id, name and type
 * copy from currentCategory unless given. The view and player references are kept in memory but
 * never written out.
 */
package com.torsano.domain.entities

import android.view.View
import kotlinx.datetime.Clock
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Default values are evaluated in constructor order, so the category fields can read
 * currentCategory, which is declared just above them. For a category with id "c1", name "News" and
 * a null type, categoryId becomes "c1", categoryName "News" and categoryType null, while an
 * explicitly passed categoryId wins. The same defaults run during deserialization when a key is
 * absent. EncodeDefault writes the generated id to the output even when the format skips defaults,
 * so a decoded copy keeps the original timestamp instead of taking a fresh one. Transient fields
 * must have defaults, and they come back null after decoding.
 */
@Serializable
class UserActivity(
    // Milliseconds since epoch
    @EncodeDefault
    internal val id: Long = Clock.System.now().toEpochMilliseconds(),
    internal val type: EventType,
    internal val externalId: String? = null,

    // Event data properties:
    @Transient
    val adView: View? = null,

    // Story specific properties:
    val storyId: String? = null,
    val storyIndex: Int? = null,
    val storyTitle: String? = null,
    val storyDisplayTitle: String? = null,
    val storyReadStatus: String? = null,
    val storyPageCount: Int? = null,
    val isMuted: Boolean? = null,

    // Clip specific properties:
    val clipId: String? = null,
    val clipTitle: String? = null,
    val clipIndex: Int? = null,
    val clipActionType: String? = null,
    val clipHasAction: Boolean? = null,
    val clipActionUrl: String? = null,
    val clipActionText: String? = null,

    val actionClass: String? = null,
    val actionIndex: Int? = null,

    val tappedClipActionText: String? = null,
    val tappedClipActionUrl: String? = null,
    val tappedClipActionType: String? = null,

    val clipHasSecondaryActions: Boolean? = null,
    val clipSecondaryActionsText: List<String>? = null,
    val clipSecondaryActionUrls: List<String>? = null,
    val clipSecondaryActionTypes: List<String>? = null,

    val clipsViewed: Int? = null,
    val loopsViewed: Int? = null,

    val clipFeedType: String? = null,
    val collectionClipCount: Int? = null,
    val captionsEnabled: Boolean? = null,

    // Page-specific properties:
    val pageId: String? = null,
    val pageType: String? = null,
    val pageIndex: Int? = null,
    val pageTitle: String? = null,
    val pageActionType: String? = null,
    val pageHasAction: Boolean? = null,
    val pageActionText: String? = null,
    val pageActionUrl: String? = null,

    val pagesViewedCount: Int? = null,
    val contentLength: Long? = null,

    val itemTitle: String? = null,
    val actionText: String? = null,
    val containerTitle: String? = null,
    val searchFrom: String? = null,
    val searchTerm: String? = null,
    val searchSort: String? = null,
    val searchFilter: String? = null,
    val initialInput: String? = null,
    val isSuggestion: Boolean? = null,

    val storyPlaybackMode: String? = null,

    val openedReason: String? = null,

    val dismissedReason: String? = null,

    val isInitialBuffering: Boolean? = null,
    val timeSinceBufferingBegan: Long? = null,

    val durationViewed: Float? = null,
    val isLive: Boolean? = null,

    val adId: String? = null,
    val advertiserName: String? = null,
    val adType: String? = null,
    val adFormat: String? = null,
    val adResponseIdentifier: String? = null,
    val adPlacement: String? = null,
    val adStrategy: String? = null,
    val adIndex: Int? = null,

    val pollAnswerId: String? = null,

    // Trivia event data:
    val triviaQuizAnswerId: String? = null,
    val triviaQuizId: String? = null,
    val triviaQuizQuestionId: String? = null,
    val triviaQuizTitle: String? = null,
    val triviaQuizScore: Int? = null,

    val shareMethod: String? = null,

    val categories: List<String>? = null,
    val collection: String? = null,

    val currentCategory: Category? = null,
    val categoryId: String? = currentCategory?.id,
    val categoryName: String? = currentCategory?.name,
    val categoryType: String? = currentCategory?.type?.rawValue,
    val location: String? = null,
    val categoryDetails: List<Category>? = null,

    internal val excludeFromAnalytics: Boolean = false,

    @Transient
    val player: Any? = null,

    // Custom event data:
    val metadata: Map<String, String>? = null,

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

    // Standard metadata event data:
    val screenResolution: String? = null,

    // Active metadata:
    val appId : String? = null,
    val appName: String? = null,
    val deviceModel: String? = null,
    val appVersion: String? = null,
    val operatingSystem: String? = null,
    val osVersion: String? = null,
    val deviceType: String? = null,
    val deviceBrand: String? = null,
    val targetOsVersion: String? = null,
    val minOsVersion: String? = null,
    val languageVersion : String? = null,

    // Initialize Metadata:
    val initializationSucceeded : Boolean? = null,
    val enablePersonalization : Boolean? = null,
    val enableStorytellerTracking: Boolean? = null,
    val enableUserActivityTracking: Boolean? = null,
    val enableAdTracking : Boolean? = null,
    val enableFullVideoAnalytics : Boolean? = null,
    val enableRemoteViewingStore : Boolean? = null,

    // Copy for the Categories limit on Followables
    val eyebrow : String? = null,
    val followableCategoryLimitActionText: String? = null,
    val followableCategoryLimitActionUrl: String? = null,
    val followableCategoryLimitDialogue: String? = null,
) : ActivityRecord {
}
