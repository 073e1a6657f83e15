package com.torsano.domain.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

// Builds the enum serializer for UserActivity.EventType, mapping each entry to its serial name
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal val eventTypeSerializerFactory: () -> KSerializer<UserActivity.EventType> = {
    createAnnotatedEnumSerializer(
        "com.torsano.domain.entities.UserActivity.EventType",
        UserActivity.EventType.values(),
        arrayOf<String?>(
            "", "unsupported", "openedStory", "dismissedStory", "skippedStory", "skippedPage",
            "completedPage", "completedStory", "openedPage", "shareSuccess", "previousPage", "mutedClip",
            "unmutedClip", "mutedStory", "unmutedStory", "mutedAd", "unmutedAd", "previousStory", "readyToPlay",
            "mediaStarted", "bufferingStarted", "bufferingEnded", "onCurrentVideoPlayerChanged", "openedAd",
            "dismissedAd", "skippedAd", "adActionButtonTapped", "pausedAdPage", "resumedAdPage",
            "viewedAdPageFirstQuartile", "viewedAdPageMidpoint", "viewedAdPageThirdQuartile",
            "viewedAdPageComplete", "finishedAd", "votedPoll", "triviaQuizQuestionAnswered", "triviaQuizCompleted",
            "openedClip", "pausedClip", "resumedClip", "completedLoop", "nextClip", "openedCategory",
            "dismissedCategory", "previousClip", "shareButtonTapped", "dismissedClip", "finishedClip",
            "actionButtonTapped", "likedClip", "unlikedClip", "openedSearch", "dismissedSearch", "performedSearch",
            "openedFilters", "dismissedFilters", "usedSuggestion", "followableCategoryTapped", "followCategory",
            "unfollowCategory", "enabledClipCaptions", "disabledClipCaptions", "openedSheet", "dismissedSheet",
            "storyInstructionScreenViewed", "cardTapped", "cardViewed", "sdkInitialized",
            "followableCategoryLimitShown", "followableCategoryLimitActionButtonTapped",
            "followableCategoryLimitDismissed"
        ),
        arrayOfNulls<Array<Annotation>>(71),
        null
    )
}
