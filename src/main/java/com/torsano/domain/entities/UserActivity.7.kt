/*
 * Holds one user activity event as a serializable record that implements ActivityRecord. It
 * carries an id, an optional EventType and a long list of nullable details covering stories,
 * clips, pages, search, ads, polls and quizzes, categories, sheets, cards, device and app facts,
 * and tracking flags. Every value is a private read-only constructor property, so nothing outside
 * the class reads or changes them after construction. kotlinx.serialization writes every property
 * except adView and player, which are transient. equals compares all properties one by one, the
 * transient ones included, while hashCode looks only at id.
 */
package com.torsano.domain.entities

import android.view.View
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class UserActivity(
    private val id: Long,
    private val type: EventType?,
    private val externalId: String?,
    @Transient private val adView: View? = null,
    private val storyId: String?,
    private val storyIndex: Int?,
    private val storyTitle: String?,
    private val storyDisplayTitle: String?,
    private val storyReadStatus: String?,
    private val storyPageCount: Int?,
    private val isMuted: Boolean?,
    private val clipId: String?,
    private val clipTitle: String?,
    private val clipIndex: Int?,
    private val clipActionType: String?,
    private val clipHasAction: Boolean?,
    private val clipActionUrl: String?,
    private val clipActionText: String?,
    private val actionClass: String?,
    private val actionIndex: Int?,
    private val tappedClipActionText: String?,
    private val tappedClipActionUrl: String?,
    private val tappedClipActionType: String?,
    private val clipHasSecondaryActions: Boolean?,
    private val clipSecondaryActionsText: List<String>?,
    private val clipSecondaryActionUrls: List<String>?,
    private val clipSecondaryActionTypes: List<String>?,
    private val clipsViewed: Int?,
    private val loopsViewed: Int?,
    private val clipFeedType: String?,
    private val collectionClipCount: Int?,
    private val captionsEnabled: Boolean?,
    private val pageId: String?,
    private val pageType: String?,
    private val pageIndex: Int?,
    private val pageTitle: String?,
    private val pageActionType: String?,
    private val pageHasAction: Boolean?,
    private val pageActionText: String?,
    private val pageActionUrl: String?,
    private val pagesViewedCount: Int?,
    private val contentLength: Long?,
    private val itemTitle: String?,
    private val actionText: String?,
    private val containerTitle: String?,
    private val searchFrom: String?,
    private val searchTerm: String?,
    private val searchSort: String?,
    private val searchFilter: String?,
    private val initialInput: String?,
    private val isSuggestion: Boolean?,
    private val storyPlaybackMode: String?,
    private val openedReason: String?,
    private val dismissedReason: String?,
    private val isInitialBuffering: Boolean?,
    private val timeSinceBufferingBegan: Long?,
    private val durationViewed: Float?,
    private val isLive: Boolean?,
    private val adId: String?,
    private val advertiserName: String?,
    private val adType: String?,
    private val adFormat: String?,
    private val adResponseIdentifier: String?,
    private val adPlacement: String?,
    private val adStrategy: String?,
    private val adIndex: Int?,
    private val pollAnswerId: String?,
    private val triviaQuizAnswerId: String?,
    private val triviaQuizId: String?,
    private val triviaQuizQuestionId: String?,
    private val triviaQuizTitle: String?,
    private val triviaQuizScore: Int?,
    private val shareMethod: String?,
    private val categories: List<String>?,
    private val collection: String?,
    private val currentCategory: Category?,
    private val categoryId: String?,
    private val categoryName: String?,
    private val categoryType: String?,
    private val location: String?,
    private val categoryDetails: List<Category>?,
    private val excludeFromAnalytics: Boolean,
    @Transient private val player: Any? = null,
    private val metadata: Map<String, String>?,
    private val sheetId: String?,
    private val sheetSize: Int?,
    private val sheetTitle: String?,
    private val cardActionType: String?,
    private val cardActionUrl: String?,
    private val cardAspectRatio: String?,
    private val cardBackgroundType: String?,
    private val cardCollectionId: String?,
    private val cardId: String?,
    private val cardIndex: Int?,
    private val cardSubtitle: String?,
    private val cardTitle: String?,
    private val screenResolution: String?,
    private val appId: String?,
    private val appName: String?,
    private val deviceModel: String?,
    private val appVersion: String?,
    private val operatingSystem: String?,
    private val osVersion: String?,
    private val deviceType: String?,
    private val deviceBrand: String?,
    private val targetOsVersion: String?,
    private val minOsVersion: String?,
    private val languageVersion: String?,
    private val initializationSucceeded: Boolean?,
    private val enablePersonalization: Boolean?,
    private val enableStorytellerTracking: Boolean?,
    private val enableUserActivityTracking: Boolean?,
    private val enableAdTracking: Boolean?,
    private val enableFullVideoAnalytics: Boolean?,
    private val enableRemoteViewingStore: Boolean?,
    private val eyebrow: String?,
    private val followableCategoryLimitActionText: String?,
    private val followableCategoryLimitActionUrl: String?,
    private val followableCategoryLimitDialogue: String?
) : ActivityRecord {

    // Compares the two records field by field in declaration order and returns false at the first
    // mismatch, so a record differing only in its last field still walks every earlier comparison.
    // The class is final, so the is check admits only UserActivity instances. Nullable fields
    // follow Kotlin's == rules: two nulls are equal, and null never equals a value, including
    // false, zero or an empty list.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserActivity) return false

        // id is compared first because it is a primitive Long and is also the only input to
        // hashCode, so records with different ids exit here.
        if (id != other.id) return false
        // type is nullable, so two events that both lack an EventType pass this check.
        if (type != other.type) return false
        if (externalId != other.externalId) return false
        // adView is compared with its own equals even though it is never serialized. A record
        // built with a view is therefore unequal to its own encoded-and-decoded copy, where adView
        // is null, even when every serialized field matches.
        if (adView != other.adView) return false
        if (storyId != other.storyId) return false
        if (storyIndex != other.storyIndex) return false
        if (storyTitle != other.storyTitle) return false
        if (storyDisplayTitle != other.storyDisplayTitle) return false
        if (storyReadStatus != other.storyReadStatus) return false
        if (storyPageCount != other.storyPageCount) return false
        if (isMuted != other.isMuted) return false
        if (clipId != other.clipId) return false
        if (clipTitle != other.clipTitle) return false
        if (clipIndex != other.clipIndex) return false
        if (clipActionType != other.clipActionType) return false
        if (clipHasAction != other.clipHasAction) return false
        if (clipActionUrl != other.clipActionUrl) return false
        if (clipActionText != other.clipActionText) return false
        if (actionClass != other.actionClass) return false
        if (actionIndex != other.actionIndex) return false
        if (tappedClipActionText != other.tappedClipActionText) return false
        if (tappedClipActionUrl != other.tappedClipActionUrl) return false
        if (tappedClipActionType != other.tappedClipActionType) return false
        if (clipHasSecondaryActions != other.clipHasSecondaryActions) return false
        // List fields compare by content and order: ["Buy", "Share"] does not equal ["Share",
        // "Buy"], and null does not equal an empty list.
        if (clipSecondaryActionsText != other.clipSecondaryActionsText) return false
        if (clipSecondaryActionUrls != other.clipSecondaryActionUrls) return false
        if (clipSecondaryActionTypes != other.clipSecondaryActionTypes) return false
        if (clipsViewed != other.clipsViewed) return false
        if (loopsViewed != other.loopsViewed) return false
        if (clipFeedType != other.clipFeedType) return false
        if (collectionClipCount != other.collectionClipCount) return false
        if (captionsEnabled != other.captionsEnabled) return false
        if (pageId != other.pageId) return false
        if (pageType != other.pageType) return false
        if (pageIndex != other.pageIndex) return false
        if (pageTitle != other.pageTitle) return false
        if (pageActionType != other.pageActionType) return false
        if (pageHasAction != other.pageHasAction) return false
        if (pageActionText != other.pageActionText) return false
        if (pageActionUrl != other.pageActionUrl) return false
        if (pagesViewedCount != other.pagesViewedCount) return false
        // Nullable Long and Int fields compare by value, so two separately boxed 42L values are
        // equal here.
        if (contentLength != other.contentLength) return false
        if (itemTitle != other.itemTitle) return false
        if (actionText != other.actionText) return false
        if (containerTitle != other.containerTitle) return false
        if (searchFrom != other.searchFrom) return false
        if (searchTerm != other.searchTerm) return false
        if (searchSort != other.searchSort) return false
        if (searchFilter != other.searchFilter) return false
        if (initialInput != other.initialInput) return false
        if (isSuggestion != other.isSuggestion) return false
        if (storyPlaybackMode != other.storyPlaybackMode) return false
        if (openedReason != other.openedReason) return false
        if (dismissedReason != other.dismissedReason) return false
        if (isInitialBuffering != other.isInitialBuffering) return false
        // timeSinceBufferingBegan is a nullable Long and compares by value like the other numeric
        // fields.
        if (timeSinceBufferingBegan != other.timeSinceBufferingBegan) return false
        // Compared as objects, so NaN equals NaN and 0.0f differs from -0.0f
        if ((durationViewed as Any?) != (other.durationViewed as Any?)) return false
        // Nullable Boolean fields have three states, so isLive = null differs from isLive = false.
        if (isLive != other.isLive) return false
        if (adId != other.adId) return false
        if (advertiserName != other.advertiserName) return false
        if (adType != other.adType) return false
        if (adFormat != other.adFormat) return false
        if (adResponseIdentifier != other.adResponseIdentifier) return false
        if (adPlacement != other.adPlacement) return false
        if (adStrategy != other.adStrategy) return false
        if (adIndex != other.adIndex) return false
        if (pollAnswerId != other.pollAnswerId) return false
        if (triviaQuizAnswerId != other.triviaQuizAnswerId) return false
        if (triviaQuizId != other.triviaQuizId) return false
        if (triviaQuizQuestionId != other.triviaQuizQuestionId) return false
        if (triviaQuizTitle != other.triviaQuizTitle) return false
        if (triviaQuizScore != other.triviaQuizScore) return false
        if (shareMethod != other.shareMethod) return false
        // categories is a list of strings, so order matters as with the other list fields.
        if (categories != other.categories) return false
        if (collection != other.collection) return false
        // currentCategory is compared through Category's own equals, so the result depends on how
        // that type defines equality.
        if (currentCategory != other.currentCategory) return false
        if (categoryId != other.categoryId) return false
        if (categoryName != other.categoryName) return false
        if (categoryType != other.categoryType) return false
        if (location != other.location) return false
        // categoryDetails compares element by element, position by position, using Category's
        // equals for each pair.
        if (categoryDetails != other.categoryDetails) return false
        // excludeFromAnalytics is non-nullable, so this is a plain true or false comparison with
        // no null case.
        if (excludeFromAnalytics != other.excludeFromAnalytics) return false
        // player is typed Any? and transient, so the comparison uses whatever equals the runtime
        // object provides; after decoding it is always null.
        if (player != other.player) return false
        // Map equality ignores insertion order: {"a" to "1", "b" to "2"} equals {"b" to "2", "a"
        // to "1"}, but a missing key or a different value makes the maps unequal.
        if (metadata != other.metadata) return false
        if (sheetId != other.sheetId) return false
        if (sheetSize != other.sheetSize) return false
        if (sheetTitle != other.sheetTitle) return false
        if (cardActionType != other.cardActionType) return false
        if (cardActionUrl != other.cardActionUrl) return false
        if (cardAspectRatio != other.cardAspectRatio) return false
        if (cardBackgroundType != other.cardBackgroundType) return false
        if (cardCollectionId != other.cardCollectionId) return false
        if (cardId != other.cardId) return false
        if (cardIndex != other.cardIndex) return false
        if (cardSubtitle != other.cardSubtitle) return false
        if (cardTitle != other.cardTitle) return false
        // The device and app fields that follow are compared as plain nullable strings, so a
        // change in any one of them, such as appVersion, makes two otherwise identical events
        // unequal.
        if (screenResolution != other.screenResolution) return false
        if (appId != other.appId) return false
        if (appName != other.appName) return false
        if (deviceModel != other.deviceModel) return false
        if (appVersion != other.appVersion) return false
        if (operatingSystem != other.operatingSystem) return false
        if (osVersion != other.osVersion) return false
        if (deviceType != other.deviceType) return false
        if (deviceBrand != other.deviceBrand) return false
        if (targetOsVersion != other.targetOsVersion) return false
        if (minOsVersion != other.minOsVersion) return false
        if (languageVersion != other.languageVersion) return false
        // The configuration flags are nullable Booleans, so a flag that was never set (null) is
        // not treated as equal to a flag explicitly set to false.
        if (initializationSucceeded != other.initializationSucceeded) return false
        if (enablePersonalization != other.enablePersonalization) return false
        if (enableStorytellerTracking != other.enableStorytellerTracking) return false
        if (enableUserActivityTracking != other.enableUserActivityTracking) return false
        if (enableAdTracking != other.enableAdTracking) return false
        if (enableFullVideoAnalytics != other.enableFullVideoAnalytics) return false
        if (enableRemoteViewingStore != other.enableRemoteViewingStore) return false
        // The final block is compared as nullable strings like the rest; a new constructor
        // property must also be added to this chain, or two records differing only in that
        // property will compare equal.
        if (eyebrow != other.eyebrow) return false
        if (followableCategoryLimitActionText != other.followableCategoryLimitActionText) return false
        if (followableCategoryLimitActionUrl != other.followableCategoryLimitActionUrl) return false
        if (followableCategoryLimitDialogue != other.followableCategoryLimitDialogue) return false

        // Reached only when every field, the transient adView and player included, matched; this
        // is also why equal records always share an id and therefore a hash code.
        return true
    }

    // Equal activities always share an id, so hashing on id stays consistent with equals.
    override fun hashCode(): Int = id.hashCode()
}
