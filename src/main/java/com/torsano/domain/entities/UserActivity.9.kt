/*
 * Holds one user activity event as a kotlinx-serializable value: a required EventType plus many
 * optional story, clip, page, search, ad, quiz, category, card, sheet and device properties, most
 * of which default to null. Callers set only the properties that matter for the event through
 * named arguments, and the instance then answers the ActivityRecord calls timestamp, type, name
 * and metadata. Serialization writes the type under the key activityItemType as its enum serial
 * string, while id, adView, player and the creation time stay in memory only. Equality and hashing
 * look at id alone, and toString prints every constructor property.
 */
package com.torsano.domain.entities

import android.view.View
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Every property is private, so outside this class its values are reachable only through
 * serialization, toString and the ActivityRecord methods. The plugin serializes private
 * constructor properties too, which means every non-transient type, including Category and the
 * lists and map, must itself be serializable. adView is an Android View and player is Any?,
 * neither of which can be encoded, so both are marked transient. Transient properties need
 * defaults because decoding cannot supply them: a decoded instance gets id 0 and null for adView
 * and player. Whether null defaults appear in the output depends on the format's encodeDefaults
 * setting.
 */
@Serializable
class UserActivity(
    @Transient private val id: Long = 0,
    @SerialName(value = "activityItemType") private val type: EventType,
    private val externalId: String? = null,
    @Transient private val adView: View? = null,
    private val storyId: String? = null,
    private val storyIndex: Int? = null,
    private val storyTitle: String? = null,
    private val storyDisplayTitle: String? = null,
    private val storyReadStatus: String? = null,
    private val storyPageCount: Int? = null,
    private val isMuted: Boolean? = null,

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
    // Page Attributes
    private val pageId: String? = null,
    private val pageType: String? = null,
    private val pageIndex:Int? = null,
    private val pageTitle:String? = null,
    private val pageActionType: String? = null,
    private val pageHasAction: Boolean? = null,
    private val pageActionText: String? = null,
    private val pageActionUrl: String? = null,
    private val pagesViewedCount: Int? = null,

    private val contentLength: Long? = null,
    private val itemTitle:String? = null,
    private val actionText: String? = null,
    private val containerTitle: String? = null,

    private val searchFrom: String? = null,
    private val searchTerm: String? = null,
    private val searchSort: String? = null,
    private val searchFilter:String? = null,
    private val initialInput: String? = null,
    private val isSuggestion:Boolean? = null,

    private val storyPlaybackMode: String? = null,
    private val openedReason: String? = null,

    private val dismissedReason: String? = null,
    private val isInitialBuffering: Boolean? = null,
    private val timeSinceBufferingBegan: Long? = null,
    private val durationViewed: Float? = null,
    private val isLive: Boolean? = null,

    private val adId: String? = null,
    private val advertiserName: String? = null,
    private val adType: String? = null,
    private val adFormat: String? = null,
    private val adResponseIdentifier: String? = null,
    private val adPlacement: String? = null,
    private val adStrategy: String? = null,
    private val adIndex: Int? = null,

    private val pollAnswerId: String? = null,
    private val triviaQuizAnswerId: String? = null,
    private val triviaQuizId: String? = null,
    private val triviaQuizQuestionId: String? = null,
    private val triviaQuizTitle: String? = null,
    private val triviaQuizScore: Int? = null,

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
    @Transient private val player: Any? = null,
    private val metadata: Map<String, String>? = null,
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

    private val screenResolution: String? = null,
    private val appId: String? = null,
    private val appName:String? = null,
    private val deviceModel: String? = null,
    private val appVersion: String? = null,
    private val operatingSystem: String? =null,
    private val osVersion: String? =null,
    private val deviceType:String? =null,
    private val deviceBrand: String? =null,
    private val targetOsVersion: String? =null,
    private val minOsVersion: String? = null,
    private val languageVersion: String? = null,
    private val initializationSucceeded: Boolean? = null,
    private val enablePersonalization: Boolean? = null,
    private val enableStorytellerTracking: Boolean? = null,
    private val enableUserActivityTracking: Boolean? = null,
    private val enableAdTracking: Boolean? = null,
    private val enableFullVideoAnalytics: Boolean? = null,
    private val enableRemoteViewingStore: Boolean? = null,
    private val eyebrow: String? = null,
    private val followableCategoryLimitActionText: String? = null,
    private val followableCategoryLimitActionUrl: String? = null,
    private val followableCategoryLimitDialogue: String? = null
): ActivityRecord {
    // Two instances are equal exactly when their ids match, whatever their event type or other
    // properties hold. For example, two activities built with id 7, one of type CLIP_LIKED and one
    // of type SHARE, compare equal. Any two instances left at the default id of 0, which includes
    // every decoded one, also compare equal. This matters whenever instances are kept in sets or
    // used as map keys.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rejects null and every other type in a single check.
        // UserActivity is final, so no subclass instance can get past this point.
        if (other == null || this::class != other::class) return false

        // The class check above has passed, so this cast cannot throw. It lets the next line read
        // the other instance's private id, which Kotlin allows within the same class.
        other as UserActivity

        return id == other.id
    }

    // This hashes only id, so instances that are equal under equals, and therefore share an id,
    // always share a hash code. Long.hashCode xors the upper and lower 32 bits. An id of 5 gives
    // 5, and an id of 4294967297 (2^32 + 1) gives 1 xor 1 = 0.
    override fun hashCode(): Int {
        return id.hashCode()
    }

    // The time is captured once at construction, so repeated calls on the same instance return the
    // same value. A decoded instance takes the time at which it was decoded.
    @Transient private val createdAt: Long = System.currentTimeMillis()

    // The value is epoch milliseconds from System.currentTimeMillis. It follows the device wall
    // clock, so events ordered by it can appear out of order if the clock is changed between
    // constructions.
    override fun timestamp(): Long = createdAt

    // Returns the same enum value that serialization writes under activityItemType. The property
    // and this function may share the name type because Kotlin keeps property and function names
    // apart.
    override fun type(): EventType = type

    // Returns a constant that is the same for every instance and does not depend on the event
    // type.
    override fun name(): String = "UserActivity"

    // Returns an empty map for every instance, independent of all constructor values. That
    // includes the metadata property, whose contents reach output only through serialization and
    // toString.
    override fun metadata(): Map<String, Any?> = emptyMap()

    // Builds the text by concatenating every constructor property in declaration order, transient
    // ones included. As a result, id, adView and player appear here even though they are never
    // serialized, while createdAt is left out. Null values print as null, lists and maps use their
    // own toString, and adView prints through View.toString. The class is not a data class, so any
    // new constructor property has to be added to this string by hand.
    override fun toString(): String =
        "UserActivity(" +
                "id=$id, " +
                "type=$type, " +
                "externalId=$externalId, " +
                "adView=$adView, " +
                "storyId=$storyId, " +
                "storyIndex=$storyIndex, " +
                "storyTitle=$storyTitle, " +
                "storyDisplayTitle=$storyDisplayTitle, " +
                "storyReadStatus=$storyReadStatus, " +
                "storyPageCount=$storyPageCount, " +
                "isMuted=$isMuted, " +
                "clipId=$clipId, " +
                "clipTitle=$clipTitle, " +
                "clipIndex=$clipIndex, " +
                "clipActionType=$clipActionType, " +
                "clipHasAction=$clipHasAction, " +
                "clipActionUrl=$clipActionUrl, " +
                "clipActionText=$clipActionText, " +
                "actionClass=$actionClass, " +
                "actionIndex=$actionIndex, " +
                "tappedClipActionText=$tappedClipActionText, " +
                "tappedClipActionUrl=$tappedClipActionUrl, " +
                "tappedClipActionType=$tappedClipActionType, " +
                "clipHasSecondaryActions=$clipHasSecondaryActions, " +
                "clipSecondaryActionsText=$clipSecondaryActionsText, " +
                "clipSecondaryActionUrls=$clipSecondaryActionUrls, " +
                "clipSecondaryActionTypes=$clipSecondaryActionTypes, " +
                "clipsViewed=$clipsViewed, " +
                "loopsViewed=$loopsViewed, " +
                "clipFeedType=$clipFeedType, " +
                "collectionClipCount=$collectionClipCount, " +
                "captionsEnabled=$captionsEnabled, " +
                "pageId=$pageId, " +
                "pageType=$pageType, " +
                "pageIndex=$pageIndex, " +
                "pageTitle=$pageTitle, " +
                "pageActionType=$pageActionType, " +
                "pageHasAction=$pageHasAction, " +
                "pageActionText=$pageActionText, " +
                "pageActionUrl=$pageActionUrl, " +
                "pagesViewedCount=$pagesViewedCount, " +
                "contentLength=$contentLength, " +
                "itemTitle=$itemTitle, " +
                "actionText=$actionText, " +
                "containerTitle=$containerTitle, " +
                "searchFrom=$searchFrom, " +
                "searchTerm=$searchTerm, " +
                "searchSort=$searchSort, " +
                "searchFilter=$searchFilter, " +
                "initialInput=$initialInput, " +
                "isSuggestion=$isSuggestion, " +
                "storyPlaybackMode=$storyPlaybackMode, " +
                "openedReason=$openedReason, " +
                "dismissedReason=$dismissedReason, " +
                "isInitialBuffering=$isInitialBuffering, " +
                "timeSinceBufferingBegan=$timeSinceBufferingBegan, " +
                "durationViewed=$durationViewed, " +
                "isLive=$isLive, " +
                "adId=$adId, " +
                "advertiserName=$advertiserName, " +
                "adType=$adType, " +
                "adFormat=$adFormat, " +
                "adResponseIdentifier=$adResponseIdentifier, " +
                "adPlacement=$adPlacement, " +
                "adStrategy=$adStrategy, " +
                "adIndex=$adIndex, " +
                "pollAnswerId=$pollAnswerId, " +
                "triviaQuizAnswerId=$triviaQuizAnswerId, " +
                "triviaQuizId=$triviaQuizId, " +
                "triviaQuizQuestionId=$triviaQuizQuestionId, " +
                "triviaQuizTitle=$triviaQuizTitle, " +
                "triviaQuizScore=$triviaQuizScore, " +
                "shareMethod=$shareMethod, " +
                "categories=$categories, " +
                "collection=$collection, " +
                "currentCategory=$currentCategory, " +
                "categoryId=$categoryId, " +
                "categoryName=$categoryName, " +
                "categoryType=$categoryType, " +
                "location=$location, " +
                "categoryDetails=$categoryDetails, " +
                "excludeFromAnalytics=$excludeFromAnalytics, " +
                "player=$player, " +
                "metadata=$metadata, " +
                "sheetId=$sheetId, " +
                "sheetSize=$sheetSize, " +
                "sheetTitle=$sheetTitle, " +
                "cardActionType=$cardActionType, " +
                "cardActionUrl=$cardActionUrl, " +
                "cardAspectRatio=$cardAspectRatio, " +
                "cardBackgroundType=$cardBackgroundType, " +
                "cardCollectionId=$cardCollectionId, " +
                "cardId=$cardId, " +
                "cardIndex=$cardIndex, " +
                "cardSubtitle=$cardSubtitle, " +
                "cardTitle=$cardTitle, " +
                "screenResolution=$screenResolution, " +
                "appId=$appId, " +
                "appName=$appName, " +
                "deviceModel=$deviceModel, " +
                "appVersion=$appVersion, " +
                "operatingSystem=$operatingSystem, " +
                "osVersion=$osVersion, " +
                "deviceType=$deviceType, " +
                "deviceBrand=$deviceBrand, " +
                "targetOsVersion=$targetOsVersion, " +
                "minOsVersion=$minOsVersion, " +
                "languageVersion=$languageVersion, " +
                "initializationSucceeded=$initializationSucceeded, " +
                "enablePersonalization=$enablePersonalization, " +
                "enableStorytellerTracking=$enableStorytellerTracking, " +
                "enableUserActivityTracking=$enableUserActivityTracking, " +
                "enableAdTracking=$enableAdTracking, " +
                "enableFullVideoAnalytics=$enableFullVideoAnalytics, " +
                "enableRemoteViewingStore=$enableRemoteViewingStore, " +
                "eyebrow=$eyebrow, " +
                "followableCategoryLimitActionText=$followableCategoryLimitActionText, " +
                "followableCategoryLimitActionUrl=$followableCategoryLimitActionUrl, " +
                "followableCategoryLimitDialogue=$followableCategoryLimitDialogue" +
                ")"


    // Each constant is encoded by its @SerialName string rather than its Kotlin name or ordinal.
    // Every entry's string is the constant name with underscores replaced by spaces, so
    // OPENED_FEED_ATTEMPT becomes OPENED FEED ATTEMPT. Reordering constants leaves encoded data
    // unchanged, but editing a string changes both what is written and what can be read back. A
    // string that matches no entry makes decoding fail, and UNKNOWN is not substituted
    // automatically because the type property has no default.
    enum class EventType {
        /**
         * Every string in this enum must stay unique so that each decoded string maps back to
         * exactly one constant.
         */
        @SerialName(value="OPENED FEED")
        OPENED_FEED,
        @SerialName(value="CLOSED FEED")
        CLOSED_FEED,
        @SerialName(value="TAPPED ACTION")
        TAPPED_ACTION,
        @SerialName(value="SEARCH INITIATED")
        SEARCH_INITIATED,
        @SerialName(value="COMPLETED SEARCH")
        COMPLETED_SEARCH,
        @SerialName(value="OPENED CLIP")
        OPENED_CLIP,
        @SerialName(value="CLOSED CLIP")
        CLOSED_CLIP,
        @SerialName(value="CLIP VIEWED")
        CLIP_VIEWED,
        @SerialName(value="CLIP LIKED")
        CLIP_LIKED,
        @SerialName(value="CLIP DISLIKED")
        CLIP_DISLIKED,
        @SerialName(value="COMPLETED CLIP COLLECTION")
        COMPLETED_CLIP_COLLECTION,
        @SerialName(value="OPENED CLIP URL")
        OPENED_CLIP_URL,
        @SerialName(value="OPENED GENERAL COLLECTION")
        OPENED_GENERAL_COLLECTION,
        @SerialName(value="CLIP TRIVIA QUIZ VIEWED")
        CLIP_TRIVIA_QUIZ_VIEWED,
        @SerialName(value="CLIP TRIVIA QUIZ SCORED")
        CLIP_TRIVIA_QUIZ_SCORED,
        @SerialName(value="CLIP POLL VIEWED")
        CLIP_POLL_VIEWED,
        @SerialName(value="CLIP TRIVIA QUIZ COMPLETED")
        CLIP_TRIVIA_QUIZ_COMPLETED,
        @SerialName(value="CLIP POLL COMPLETED")
        CLIP_POLL_COMPLETED,
        /**
         * The attempt, succeeded and failed entries are separate constants with separate strings.
         * Code that reports the outcome of an attempt has to choose the matching constant itself,
         * because nothing here links them.
         */
        @SerialName(value="OPENED FEED ATTEMPT")
        OPENED_FEED_ATTEMPT,
        @SerialName(value="OPENED FEED ATTEMPT SUCCEEDED")
        OPENED_FEED_ATTEMPT_SUCCEEDED,
        @SerialName(value="OPENED FEED ATTEMPT FAILED")
        OPENED_FEED_ATTEMPT_FAILED,
        @SerialName(value="OPENED BREAKING NEWS TRAY")
        OPENED_BREAKING_NEWS_TRAY,
        @SerialName(value="CLOSED BREAKING NEWS TRAY")
        CLOSED_BREAKING_NEWS_TRAY,
        /**
         * This is a different constant from OPENED_FEED_ATTEMPT_FAILED. Matching uses the whole
         * string, so OPENED FEED FAILED and OPENED FEED ATTEMPT FAILED decode to different values.
         */
        @SerialName(value="OPENED FEED FAILED")
        OPENED_FEED_FAILED,
        @SerialName(value="STORY OPEN")
        STORY_OPEN,
        @SerialName(value="STORY CLOSED")
        STORY_CLOSED,
        @SerialName(value="STORY BUFFER")
        STORY_BUFFER,
        @SerialName(value="STORY PLAYBACK PAUSED")
        STORY_PLAYBACK_PAUSED,
        @SerialName(value="STORY PLAYBACK UNPAUSED")
        STORY_PLAYBACK_UNPAUSED,
        @SerialName(value="STORY SOUND MUTED")
        STORY_SOUND_MUTED,
        @SerialName(value="STORY SOUND UNMUTED")
        STORY_SOUND_UNMUTED,
        @SerialName(value="SWIPED TO NEXT ITEM")
        SWIPED_TO_NEXT_ITEM,
        @SerialName(value="SWIPED TO NEXT STORY")
        SWIPED_TO_NEXT_STORY,
        @SerialName(value="OPENED GENERAL COLLECTION ATTEMPT")
        OPENED_GENERAL_COLLECTION_ATTEMPT,
        @SerialName(value="OPENED GENERAL COLLECTION ATTEMPT FAILED")
        OPENED_GENERAL_COLLECTION_ATTEMPT_FAILED,
        @SerialName(value="TAPPED PEEKING CAROUSEL LEFT ARROW")
        TAPPED_PEEKING_CAROUSEL_LEFT_ARROW,
        @SerialName(value="TAPPED PEEKING CAROUSEL RIGHT ARROW")
        TAPPED_PEEKING_CAROUSEL_RIGHT_ARROW,
        @SerialName(value="TAPPED SCROLLING CAROUSEL LEFT ARROW")
        TAPPED_SCROLLING_CAROUSEL_LEFT_ARROW,
        @SerialName(value="TAPPED SCROLLING CAROUSEL RIGHT ARROW")
        TAPPED_SCROLLING_CAROUSEL_RIGHT_ARROW,
        /**
         * TAPPED_CLIP_ACTION and TAPPED_CLIP_SECONDARY_ACTION are distinct entries. The primary
         * string is not a prefix match for the secondary one when decoding.
         */
        @SerialName(value="TAPPED CLIP ACTION")
        TAPPED_CLIP_ACTION,

        @SerialName(value="TAPPED CLIP SECONDARY ACTION")
        TAPPED_CLIP_SECONDARY_ACTION,

        @SerialName(value="OPENED CLIP URL ATTEMPT")
        OPENED_CLIP_URL_ATTEMPT,
        @SerialName(value="OPENED CLIP URL ATTEMPT FAILED")
        OPENED_CLIP_URL_ATTEMPT_FAILED,
        @SerialName(value="OPENED SECONDARY CLIP URL ATTEMPT")
        OPENED_SECONDARY_CLIP_URL_ATTEMPT,
        @SerialName(value="OPENED SECONDARY CLIP URL ATTEMPT FAILED")
        OPENED_SECONDARY_CLIP_URL_ATTEMPT_FAILED,
        /**
         * This USER APP group has its own RETURNED FROM BACKGROUND entry.
         * USER_RETURNED_FROM_BACKGROUND near the end of the enum is a separate constant with a
         * shorter string.
         */
        @SerialName(value="USER APP OPEN ATTEMPT")
        USER_APP_OPEN_ATTEMPT,
        @SerialName(value="USER APP BACKGROUNDED")
        USER_APP_BACKGROUNDED,
        @SerialName(value="USER APP RETURNED FROM BACKGROUND")
        USER_APP_RETURNED_FROM_BACKGROUND,
        @SerialName(value="USER APP OPEN ATTEMPT SUCCEEDED")
        USER_APP_OPEN_ATTEMPT_SUCCEEDED,
        @SerialName(value="USER APP OPEN ATTEMPT FAILED")
        USER_APP_OPEN_ATTEMPT_FAILED,
        @SerialName(value="USER INITIATED GETTING CONTENT")
        USER_INITIATED_GETTING_CONTENT,
        @SerialName(value="USER ALL CLIPS AND LOOPS VIEWED")
        USER_ALL_CLIPS_AND_LOOPS_VIEWED,
        /**
         * The string keeps CLIPSANDLOOPS as one word, exactly as in the constant name. The text
         * written and the text expected therefore contain no space there.
         */
        @SerialName(value="USER BACK TO CLIPSANDLOOPS STARTED")
        USER_BACK_TO_CLIPSANDLOOPS_STARTED,
        @SerialName(value="LOCATION PERMISSION GRANTED")
        LOCATION_PERMISSION_GRANTED,
        @SerialName(value="LOCATION PERMISSION DENIED")
        LOCATION_PERMISSION_DENIED,
        @SerialName(value="OPENED ACTION")
        OPENED_ACTION,
        @SerialName(value="CLOSED ACTION")
        CLOSED_ACTION,
        @SerialName(value="CLIP OPEN")
        CLIP_OPEN,
        @SerialName(value="CLIP CLOSED")
        CLIP_CLOSED,
        @SerialName(value="SHEET COLLECTION OPEN")
        SHEET_COLLECTION_OPEN,
        @SerialName(value="SHEET COLLECTION CLOSED")
        SHEET_COLLECTION_CLOSED,
        @SerialName(value="SHEET COLLECTION SWIPED")
        SHEET_COLLECTION_SWIPED,
        @SerialName(value="SHEET COLLECTION ITEM")
        SHEET_COLLECTION_ITEM,
        @SerialName(value="SHEET COLLECTION BACK TO CLIPS")
        SHEET_COLLECTION_BACK_TO_CLIPS,
        @SerialName(value="SHARE CLIP OPEN")
        SHARE_CLIP_OPEN,
        @SerialName(value="SHARE OPEN")
        SHARE_OPEN,
        @SerialName(value="SHARE CLOSED")
        SHARE_CLOSED,
        /**
         * SHARE is a complete string on its own. Because matching is exact, it never collides with
         * SHARE OPEN, SHARE CLOSED or REMOTE SHARE.
         */
        @SerialName(value="SHARE")
        SHARE,
        @SerialName(value="AD OPENED")
        AD_OPENED,
        @SerialName(value="AD CLOSED")
        AD_CLOSED,
        @SerialName(value="AD CLICKED")
        AD_CLICKED,
        @SerialName(value="TAPPED CLIP POLL ANSWER")
        TAPPED_CLIP_POLL_ANSWER,
        @SerialName(value="TAPPED CLIP TRIVIA QUIZ ANSWER")
        TAPPED_CLIP_TRIVIA_QUIZ_ANSWER,
        @SerialName(value="USER PRESSED BACK IN OPENED FEED")
        USER_PRESSED_BACK_IN_OPENED_FEED,
        /**
         * The REMOTE entries have strings distinct from similar entries without that word, such as
         * CLIP VIEWED and REMOTE CLIP VIEWED. Exact matching keeps each in its own constant.
         */
        @SerialName(value="OPENED REMOTE FEED")
        OPENED_REMOTE_FEED,
        @SerialName(value="OPENED REMOTE FEED FAILED")
        OPENED_REMOTE_FEED_FAILED,
        @SerialName(value="CLOSED REMOTE FEED")
        CLOSED_REMOTE_FEED,
        @SerialName(value="COMPLETED REMOTE FEED")
        COMPLETED_REMOTE_FEED,
        @SerialName(value="REMOTE OPENED CLIP")
        REMOTE_OPENED_CLIP,
        @SerialName(value="REMOTE CLOSED CLIP")
        REMOTE_CLOSED_CLIP,
        @SerialName(value="REMOTE CLIP VIEWED")
        REMOTE_CLIP_VIEWED,
        @SerialName(value="REMOTE CLIP LIKED")
        REMOTE_CLIP_LIKED,
        @SerialName(value="TAPPED REMOTE CLIP ACTION")
        TAPPED_REMOTE_CLIP_ACTION,
        @SerialName(value="SHARE REMOTE CLIP OPEN")
        SHARE_REMOTE_CLIP_OPEN,
        @SerialName(value="SHARE REMOTE CLOSED")
        SHARE_REMOTE_CLOSED,
        @SerialName(value="REMOTE SHARE")
        REMOTE_SHARE,
        @SerialName(value="COMPLETED REMOTE CLIP COLLECTION")
        COMPLETED_REMOTE_CLIP_COLLECTION,
        @SerialName(value="REMOTE BUFFER")
        REMOTE_BUFFER,
        @SerialName(value="SHEET MANAGER UPDATE FEED")
        SHEET_MANAGER_UPDATE_FEED,
        @SerialName(value="USER DROPPED A REACTION")
        USER_DROPPED_A_REACTION,
        @SerialName(value="USER DROPPED A REACTION FAILED")
        USER_DROPPED_A_REACTION_FAILED,
        @SerialName(value="CLIP LIKED CLOSED")
        CLIP_LIKED_CLOSED,
        @SerialName(value="REACTION TRAY FAVOURITED CLIP")
        REACTION_TRAY_FAVOURITED_CLIP,
        @SerialName(value="REACTION TRAY FAVOURITED CLIP COLLECTION")
        REACTION_TRAY_FAVOURITED_CLIP_COLLECTION,

        /**
         * Under the default Json configuration, enum matching is case sensitive. A lower-case
         * spelling of this or any other string would therefore not decode.
         */
        @SerialName(value="CAROUSEL CARD ITEM IMPRESSION")
        CAROUSEL_CARD_ITEM_IMPRESSION,

        @SerialName(value="TAPPED CAROUSEL CARD ITEM TITLE")
        TAPPED_CAROUSEL_CARD_ITEM_TITLE,
        @SerialName(value="TAPPED CAROUSEL CARD ITEM SUBTITLE")
        TAPPED_CAROUSEL_CARD_ITEM_SUBTITLE,
        @SerialName(value="TAPPED CAROUSEL CARD ITEM ACTION")
        TAPPED_CAROUSEL_CARD_ITEM_ACTION,
        @SerialName(value="SEARCH FILTER STATE CHANGED")
        SEARCH_FILTER_STATE_CHANGED,
        @SerialName(value="CAROUSEL CARD COLLECTION IMPRESSION")
        CAROUSEL_CARD_COLLECTION_IMPRESSION,

        @SerialName(value="TAPPED GENERAL CAROUSEL CARD LEFT ARROW")
        TAPPED_GENERAL_CAROUSEL_CARD_LEFT_ARROW,
        @SerialName(value="TAPPED GENERAL CAROUSEL CARD RIGHT ARROW")
        TAPPED_GENERAL_CAROUSEL_CARD_RIGHT_ARROW,
        @SerialName(value="TAPPED FEED CAROUSEL CARD LEFT ARROW")
        TAPPED_FEED_CAROUSEL_CARD_LEFT_ARROW,
        @SerialName(value="TAPPED FEED CAROUSEL CARD RIGHT ARROW")
        TAPPED_FEED_CAROUSEL_CARD_RIGHT_ARROW,
        @SerialName(value="FEED CAROUSEL CARD ITEM SWIPED")
        FEED_CAROUSEL_CARD_ITEM_SWIPED,
        @SerialName(value="FEED CAROUSEL CARD COLLECTION SWIPED")
        FEED_CAROUSEL_CARD_COLLECTION_SWIPED,
        @SerialName(value="COLLECTION CLIP SWIPED")
        COLLECTION_CLIP_SWIPED,
        @SerialName(value="CLIP CAPTIONS CHANGED")
        CLIP_CAPTIONS_CHANGED,
        /**
         * Unlike its succeeded and failed siblings, this captions entry has no CHANGED in its name
         * or string. Its string must be used exactly as listed.
         */
        @SerialName(value="CLIP CAPTIONS ATTEMPT")
        CLIP_CAPTIONS_ATTEMPT,
        @SerialName(value="CLIP CAPTIONS CHANGED SUCCEEDED")
        CLIP_CAPTIONS_CHANGED_SUCCEEDED,
        @SerialName(value="CLIP CAPTIONS CHANGED FAILED")
        CLIP_CAPTIONS_CHANGED_FAILED,

        /**
         * The CLIP PAGE group and the STORY PAGE group each have open, closed and discarded
         * entries, all with separate strings.
         */
        @SerialName(value="CLIP PAGE OPEN")
        CLIP_PAGE_OPEN,

        @SerialName(value="CLIP PAGE CLOSED")
        CLIP_PAGE_CLOSED,

        @SerialName(value="CLIP PAGE DISCARDED")
        CLIP_PAGE_DISCARDED,

        /**
         * USER_PRESSED_BACK, its WEB and APP variants, and USER_PRESSED_BACK_IN_OPENED_FEED carry
         * four distinct strings. Decoding picks only the one whose text matches in full.
         */
        @SerialName(value="USER PRESSED BACK")
        USER_PRESSED_BACK,

        @SerialName(value="USER PRESSED BACK ON WEB")
        USER_PRESSED_BACK_ON_WEB,

        @SerialName(value="USER PRESSED BACK ON APP")
        USER_PRESSED_BACK_ON_APP,

        @SerialName(value="USER PRESSED CLOSE")
        USER_PRESSED_CLOSE,

        @SerialName(value="STORY PAGE OPEN")
        STORY_PAGE_OPEN,

        @SerialName(value="STORY PAGE CLOSED")
        STORY_PAGE_CLOSED,

        @SerialName(value="STORY PAGE DISCARDED")
        STORY_PAGE_DISCARDED,

        @SerialName(value="STORY PAGE DURATION ADVANCE")
        STORY_PAGE_DURATION_ADVANCE,

        /**
         * Both PAGE DURATION ADVANCE preload entries lack the STORY prefix used by
         * STORY_PAGE_DURATION_ADVANCE, so their strings differ from it at the start.
         */
        @SerialName(value="PAGE DURATION ADVANCE UPDATED PRELOAD")
        PAGE_DURATION_ADVANCE_UPDATED_PRELOAD,

        @SerialName(value="PAGE DURATION ADVANCE PRELOADED")
        PAGE_DURATION_ADVANCE_PRELOADED,

        /**
         * This is separate from USER_APP_RETURNED_FROM_BACKGROUND, and the two strings must stay
         * distinct to keep decoding unambiguous.
         */
        @SerialName(value="USER RETURNED FROM BACKGROUND")
        USER_RETURNED_FROM_BACKGROUND,
        /**
         * UNKNOWN is an ordinary constant with its own string. It is produced only when code
         * passes it or when the input holds exactly that text. The trailing comma after it is
         * allowed in Kotlin enum entries.
         */
        @SerialName(value="UNKNOWN")
        UNKNOWN,
    }
}
