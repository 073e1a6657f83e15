/*
 * Defines the serializable record of one user activity event: a required EventType plus many
 * optional attributes covering stories, clips, pages, search, ads, quizzes, categories, cards and
 * app or device settings, and the id, externalId, adView and excludeFromAnalytics members that
 * ActivityRecord requires. Callers build an instance by naming type and only the fields that
 * apply; every other field keeps its default, which is null except for id and
 * excludeFromAnalytics. kotlinx.serialization encodes all constructor properties except the three
 * marked @Transient. The class body overrides only hashCode, which folds each constructor property
 * into one Int in declaration order, the transient ones included.
 */
package com.torsano.domain.entities

import android.view.View
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
public class UserActivity(
    @Transient
    override val id: Long = DateUtils.timestamp(),
    public val type: EventType,
    override val externalId: String? = null,
    @Transient
    override val adView: View? = null,
    public val storyId: String? = null,
    public val storyIndex: Int? = null,
    public val storyTitle: String? = null,
    public val storyDisplayTitle: String? = null,
    public val storyReadStatus: String? = null,
    public val storyPageCount: Int? = null,
    public val isMuted: Boolean? = null,
    public val clipId: String? = null,
    public val clipTitle: String? = null,
    public val clipIndex: Int? = null,
    public val clipActionType: String? = null,
    public val clipHasAction: Boolean? = null,
    public val clipActionUrl: String? = null,
    public val clipActionText: String? = null,
    public val actionClass: String? = null,
    public val actionIndex: Int? = null,
    public val tappedClipActionText: String? = null,
    public val tappedClipActionUrl: String? = null,
    public val tappedClipActionType: String? = null,
    public val clipHasSecondaryActions: Boolean? = null,
    public val clipSecondaryActionsText: List<String>? = null,
    public val clipSecondaryActionUrls: List<String>? = null,
    public val clipSecondaryActionTypes: List<String>? = null,
    public val clipsViewed: Int? = null,
    public val loopsViewed: Int? = null,
    public val clipFeedType: String? = null,
    public val collectionClipCount: Int? = null,
    public val captionsEnabled: Boolean? = null,
    public val pageId: String? = null,
    public val pageType: String? = null,
    public val pageIndex: Int? = null,
    public val pageTitle: String? = null,
    public val pageActionType: String? = null,
    public val pageHasAction: Boolean? = null,
    public val pageActionText: String? = null,
    public val pageActionUrl: String? = null,
    public val pagesViewedCount: Int? = null,
    public val contentLength: Long? = null,
    public val itemTitle: String? = null,
    public val actionText: String? = null,
    public val containerTitle: String? = null,
    public val searchFrom: String? = null,
    public val searchTerm: String? = null,
    public val searchSort: String? = null,
    public val searchFilter: String? = null,
    public val initialInput: String? = null,
    public val isSuggestion: Boolean? = null,
    public val storyPlaybackMode: String? = null,
    public val openedReason: String? = null,
    public val dismissedReason: String? = null,
    public val isInitialBuffering: Boolean? = null,
    public val timeSinceBufferingBegan: Long? = null,
    public val durationViewed: Float? = null,
    public val isLive: Boolean? = null,
    public val adId: String? = null,
    public val advertiserName: String? = null,
    public val adType: String? = null,
    public val adFormat: String? = null,
    public val adResponseIdentifier: String? = null,
    public val adPlacement: String? = null,
    public val adStrategy: String? = null,
    public val adIndex: Int? = null,
    public val pollAnswerId: String? = null,
    public val triviaQuizAnswerId: String? = null,
    public val triviaQuizId: String? = null,
    public val triviaQuizQuestionId: String? = null,
    public val triviaQuizTitle: String? = null,
    public val triviaQuizScore: Int? = null,
    public val shareMethod: String? = null,
    public val categories: List<String>? = null,
    public val collection: String? = null,
    public val currentCategory: Category? = null,
    public val categoryId: String? = null,
    public val categoryName: String? = null,
    public val categoryType: String? = null,
    public val location: String? = null,
    public val categoryDetails: List<Category>? = null,
    override val excludeFromAnalytics: Boolean = false,
    @Transient
    public val player: Any? = null,
    public val metadata: Map<String, String?>? = null,
    public val sheetId: String? = null,
    public val sheetSize: Int? = null,
    public val sheetTitle: String? = null,
    public val cardActionType: String? = null,
    public val cardActionUrl: String? = null,
    public val cardAspectRatio: String? = null,
    public val cardBackgroundType: String? = null,
    public val cardCollectionId: String? = null,
    public val cardId: String? = null,
    public val cardIndex: Int? = null,
    public val cardSubtitle: String? = null,
    public val cardTitle: String? = null,
    public val screenResolution: String? = null,
    public val appId: String? = null,
    public val appName: String? = null,
    public val deviceModel: String? = null,
    public val appVersion: String? = null,
    public val operatingSystem: String? = null,
    public val osVersion: String? = null,
    public val deviceType: String? = null,
    public val deviceBrand: String? = null,
    public val targetOsVersion: String? = null,
    public val minOsVersion: String? = null,
    public val languageVersion: String? = null,
    public val initializationSucceeded: Boolean? = null,
    public val enablePersonalization: Boolean? = null,
    public val enableStorytellerTracking: Boolean? = null,
    public val enableUserActivityTracking: Boolean? = null,
    public val enableAdTracking: Boolean? = null,
    public val enableFullVideoAnalytics: Boolean? = null,
    public val enableRemoteViewingStore: Boolean? = null,
    public val eyebrow: String? = null,
    public val followableCategoryLimitActionText: String? = null,
    public val followableCategoryLimitActionUrl: String? = null,
    public val followableCategoryLimitDialogue: String? = null,
) : ActivityRecord {
    // Uses the standard 31-multiplier fold. It starts from id's hash, then for each later property
    // computes result = 31 * result + that property's hash, with 0 for null. For example, if id =
    // 5 and type hashes to 7, result is 5 and then 31 * 5 + 7 = 162 before externalId is folded
    // in.
    override fun hashCode(): Int {
        // A Long hashes as the xor of its high and low 32 bits, so small non-negative ids such as
        // 5 hash to themselves.
        var result = id.hashCode()
        // type is the only non-null property besides id and excludeFromAnalytics, so it is hashed
        // without a null check.
        result = 31 * result + type.hashCode()
        // A null field still moves the result, because result is multiplied by 31 even when 0 is
        // added. So the same values in different positions give different hashes.
        result = 31 * result + (externalId?.hashCode() ?: 0)
        // adView is transient, so a decoded copy has null here and contributes 0, whereas the live
        // instance contributes whatever its View returns.
        result = 31 * result + (adView?.hashCode() ?: 0)
        result = 31 * result + (storyId?.hashCode() ?: 0)
        result = 31 * result + (storyIndex?.hashCode() ?: 0)
        result = 31 * result + (storyTitle?.hashCode() ?: 0)
        result = 31 * result + (storyDisplayTitle?.hashCode() ?: 0)
        result = 31 * result + (storyReadStatus?.hashCode() ?: 0)
        result = 31 * result + (storyPageCount?.hashCode() ?: 0)
        // A nullable Boolean has three distinct contributions on the JVM: 1231 for true, 1237 for
        // false and 0 for null.
        result = 31 * result + (isMuted?.hashCode() ?: 0)
        result = 31 * result + (clipId?.hashCode() ?: 0)
        result = 31 * result + (clipTitle?.hashCode() ?: 0)
        result = 31 * result + (clipIndex?.hashCode() ?: 0)
        result = 31 * result + (clipActionType?.hashCode() ?: 0)
        result = 31 * result + (clipHasAction?.hashCode() ?: 0)
        result = 31 * result + (clipActionUrl?.hashCode() ?: 0)
        result = 31 * result + (clipActionText?.hashCode() ?: 0)
        result = 31 * result + (actionClass?.hashCode() ?: 0)
        result = 31 * result + (actionIndex?.hashCode() ?: 0)
        result = 31 * result + (tappedClipActionText?.hashCode() ?: 0)
        result = 31 * result + (tappedClipActionUrl?.hashCode() ?: 0)
        result = 31 * result + (tappedClipActionType?.hashCode() ?: 0)
        result = 31 * result + (clipHasSecondaryActions?.hashCode() ?: 0)
        // List hashes are computed from their elements in order, so equal contents give equal
        // hashes whatever the list class. An empty list contributes 1, which keeps it distinct
        // from null at 0.
        result = 31 * result + (clipSecondaryActionsText?.hashCode() ?: 0)
        result = 31 * result + (clipSecondaryActionUrls?.hashCode() ?: 0)
        result = 31 * result + (clipSecondaryActionTypes?.hashCode() ?: 0)
        result = 31 * result + (clipsViewed?.hashCode() ?: 0)
        result = 31 * result + (loopsViewed?.hashCode() ?: 0)
        result = 31 * result + (clipFeedType?.hashCode() ?: 0)
        result = 31 * result + (collectionClipCount?.hashCode() ?: 0)
        result = 31 * result + (captionsEnabled?.hashCode() ?: 0)
        result = 31 * result + (pageId?.hashCode() ?: 0)
        result = 31 * result + (pageType?.hashCode() ?: 0)
        result = 31 * result + (pageIndex?.hashCode() ?: 0)
        result = 31 * result + (pageTitle?.hashCode() ?: 0)
        result = 31 * result + (pageActionType?.hashCode() ?: 0)
        result = 31 * result + (pageHasAction?.hashCode() ?: 0)
        result = 31 * result + (pageActionText?.hashCode() ?: 0)
        result = 31 * result + (pageActionUrl?.hashCode() ?: 0)
        result = 31 * result + (pagesViewedCount?.hashCode() ?: 0)
        // Long fields such as contentLength fold their high and low halves the same way id does.
        result = 31 * result + (contentLength?.hashCode() ?: 0)
        result = 31 * result + (itemTitle?.hashCode() ?: 0)
        result = 31 * result + (actionText?.hashCode() ?: 0)
        result = 31 * result + (containerTitle?.hashCode() ?: 0)
        result = 31 * result + (searchFrom?.hashCode() ?: 0)
        result = 31 * result + (searchTerm?.hashCode() ?: 0)
        result = 31 * result + (searchSort?.hashCode() ?: 0)
        result = 31 * result + (searchFilter?.hashCode() ?: 0)
        result = 31 * result + (initialInput?.hashCode() ?: 0)
        result = 31 * result + (isSuggestion?.hashCode() ?: 0)
        result = 31 * result + (storyPlaybackMode?.hashCode() ?: 0)
        result = 31 * result + (openedReason?.hashCode() ?: 0)
        result = 31 * result + (dismissedReason?.hashCode() ?: 0)
        result = 31 * result + (isInitialBuffering?.hashCode() ?: 0)
        result = 31 * result + (timeSinceBufferingBegan?.hashCode() ?: 0)
        // Float hashes come from the value's bit pattern, so 0.0f and -0.0f contribute different
        // values.
        result = 31 * result + (durationViewed?.hashCode() ?: 0)
        result = 31 * result + (isLive?.hashCode() ?: 0)
        result = 31 * result + (adId?.hashCode() ?: 0)
        result = 31 * result + (advertiserName?.hashCode() ?: 0)
        result = 31 * result + (adType?.hashCode() ?: 0)
        result = 31 * result + (adFormat?.hashCode() ?: 0)
        result = 31 * result + (adResponseIdentifier?.hashCode() ?: 0)
        result = 31 * result + (adPlacement?.hashCode() ?: 0)
        result = 31 * result + (adStrategy?.hashCode() ?: 0)
        result = 31 * result + (adIndex?.hashCode() ?: 0)
        result = 31 * result + (pollAnswerId?.hashCode() ?: 0)
        result = 31 * result + (triviaQuizAnswerId?.hashCode() ?: 0)
        result = 31 * result + (triviaQuizId?.hashCode() ?: 0)
        result = 31 * result + (triviaQuizQuestionId?.hashCode() ?: 0)
        result = 31 * result + (triviaQuizTitle?.hashCode() ?: 0)
        result = 31 * result + (triviaQuizScore?.hashCode() ?: 0)
        result = 31 * result + (shareMethod?.hashCode() ?: 0)
        result = 31 * result + (categories?.hashCode() ?: 0)
        result = 31 * result + (collection?.hashCode() ?: 0)
        result = 31 * result + (currentCategory?.hashCode() ?: 0)
        result = 31 * result + (categoryId?.hashCode() ?: 0)
        result = 31 * result + (categoryName?.hashCode() ?: 0)
        result = 31 * result + (categoryType?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        // Each element's contribution comes from Category.hashCode, so this line depends on how
        // Category defines it.
        result = 31 * result + (categoryDetails?.hashCode() ?: 0)
        // This non-null Boolean maps to 1 or 0, not the 1231/1237 the nullable Booleans use. With
        // the default false, this step reduces to result = 31 * result.
        result = 31 * result + (if (excludeFromAnalytics) 1 else 0)
        // player is transient and typed Any, so its contribution is whatever that object's own
        // hashCode returns; after decoding it is always 0.
        result = 31 * result + (player?.hashCode() ?: 0)
        // A Map's hash is the sum of its entries' hashes, each being key hash xor value hash, with
        // a null value counted as 0. Entry order therefore has no effect, so {a=x, b=y} and {b=y,
        // a=x} hash the same.
        result = 31 * result + (metadata?.hashCode() ?: 0)
        result = 31 * result + (sheetId?.hashCode() ?: 0)
        result = 31 * result + (sheetSize?.hashCode() ?: 0)
        result = 31 * result + (sheetTitle?.hashCode() ?: 0)
        result = 31 * result + (cardActionType?.hashCode() ?: 0)
        result = 31 * result + (cardActionUrl?.hashCode() ?: 0)
        result = 31 * result + (cardAspectRatio?.hashCode() ?: 0)
        result = 31 * result + (cardBackgroundType?.hashCode() ?: 0)
        result = 31 * result + (cardCollectionId?.hashCode() ?: 0)
        result = 31 * result + (cardId?.hashCode() ?: 0)
        result = 31 * result + (cardIndex?.hashCode() ?: 0)
        result = 31 * result + (cardSubtitle?.hashCode() ?: 0)
        result = 31 * result + (cardTitle?.hashCode() ?: 0)
        result = 31 * result + (screenResolution?.hashCode() ?: 0)
        result = 31 * result + (appId?.hashCode() ?: 0)
        result = 31 * result + (appName?.hashCode() ?: 0)
        result = 31 * result + (deviceModel?.hashCode() ?: 0)
        result = 31 * result + (appVersion?.hashCode() ?: 0)
        result = 31 * result + (operatingSystem?.hashCode() ?: 0)
        result = 31 * result + (osVersion?.hashCode() ?: 0)
        result = 31 * result + (deviceType?.hashCode() ?: 0)
        result = 31 * result + (deviceBrand?.hashCode() ?: 0)
        result = 31 * result + (targetOsVersion?.hashCode() ?: 0)
        result = 31 * result + (minOsVersion?.hashCode() ?: 0)
        result = 31 * result + (languageVersion?.hashCode() ?: 0)
        // These configuration flags are nullable Booleans, so unset, true and false each shift the
        // result differently.
        result = 31 * result + (initializationSucceeded?.hashCode() ?: 0)
        result = 31 * result + (enablePersonalization?.hashCode() ?: 0)
        result = 31 * result + (enableStorytellerTracking?.hashCode() ?: 0)
        result = 31 * result + (enableUserActivityTracking?.hashCode() ?: 0)
        result = 31 * result + (enableAdTracking?.hashCode() ?: 0)
        result = 31 * result + (enableFullVideoAnalytics?.hashCode() ?: 0)
        result = 31 * result + (enableRemoteViewingStore?.hashCode() ?: 0)
        result = 31 * result + (eyebrow?.hashCode() ?: 0)
        result = 31 * result + (followableCategoryLimitActionText?.hashCode() ?: 0)
        result = 31 * result + (followableCategoryLimitActionUrl?.hashCode() ?: 0)
        // Int arithmetic wraps silently, so the result can be negative. For example, a running
        // value of 100,000,000 times 31 is 3,100,000,000, which wraps to -1,194,967,296.
        result = 31 * result + (followableCategoryLimitDialogue?.hashCode() ?: 0)
        // A property added to the constructor affects the hash only if a matching step is added
        // here. Moving or inserting a step changes the hash of every instance.
        return result
    }

}
