/*
 * Holds the UI state of one clip page and turns user actions (like, follow, share, fullscreen,
 * subtitles) into use-case calls followed by state updates, and reports ad page milestones and ad
 * actions to the ad analytics tracker. The initial ClipUiState is built once, at construction,
 * from the clip and from synchronous reads of like status, cached share count, caption settings
 * and follow status. After that, only this class writes _uiState, and the UI observes it through
 * state. The init block switches subtitles off and, for the view model's lifetime, subscribes to
 * screen events, which re-check disabled features, and to the ad's event flow, which triggers ad
 * action tracking.
 */
package com.torsano.cliprefactoring.presentation.clip.single

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsano.Storyteller
import com.torsano.cliprefactoring.data.datasource.clip.ClipCacheDataSource2
import com.torsano.cliprefactoring.data.cache.ClipDataCache
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.cliprefactoring.domain.providers.ClipSharingManager
import com.torsano.cliprefactoring.domain.usecase.clip.ClipAddLikedUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.ClipAddSharedUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.ClipContainsLikedUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.ClipFollowCategoryUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.ClipFollowStatusUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.ClipGetSharedCountUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.ClipGetSubtitlesUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.ClipRemoveLikedUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.ClipSetSubtitleGlobalUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.ClipSubtitleGlobalEnabledUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.ClipUnfollowCategoryUseCase
import com.torsano.cliprefactoring.presentation.clip.components.ClipSubtitleIsEnabledUseCase
import com.torsano.cliprefactoring.presentation.model.FollowableCategoriesLimitsHolder
import com.torsano.data.ads.StorytellerDelegateProvider
import com.torsano.data.CategoryLaunchTarget
import com.torsano.data.ClipLaunchTarget
import com.torsano.data.settings.theme.SettingsTheme
import com.torsano.domain.entities.DisabledFunctionalFeature
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.isClipLikesDisabled
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.settings.theme.SettingsThemeGetUseCase
import com.torsano.domain.usecases.analytics.AdAnalyticsTracker
import com.torsano.domain.usecases.analytics.AdAnalyticsTrackerImpl
import com.torsano.domain.usecases.analytics.AnalyticsSession
import com.torsano.domain.usecases.analytics.AnalyticsEvents2
import com.torsano.domain.usecases.analytics.PlaybackTimer
import com.torsano.ui.ThemeHolder
import com.torsano.ui.compose.embedded.EmbeddedClipsPageType
import com.torsano.ui.list.StorytellerDelegate
import com.torsano.ui.pager.screenevents.ScreenEventDispatcher
import com.torsano.ui.player.ExoPlayerService
import com.torsano.ui.search.SearchQuery
import com.torsano.ui.search.toQueryString
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Parameters without val (theme, settingsTheme, themeHolder, settingsThemeGetUseCase,
 * clipGetSharedCountUseCase, clipSubtitleIsEnabledUseCase, screenEventsFlow) are used only while
 * building the initial state or in init; the val parameters stay available to the action methods.
 */
internal class ClipViewModel constructor(
    val clip: ClipModel,
    val clipKey: ClipKey,
    theme: UiTheme.Theme?,
    settingsTheme: SettingsTheme?,
    val searchParams: SearchQuery?,
    val clipPosition: Int,
    themeHolder: ThemeHolder,
    settingsThemeGetUseCase: SettingsThemeGetUseCase,
    clipGetSharedCountUseCase: ClipGetSharedCountUseCase,
    clipSubtitleIsEnabledUseCase: ClipSubtitleIsEnabledUseCase,

    val exoPlayerService: ExoPlayerService,
    val clipContainsLikedUseCase: ClipContainsLikedUseCase,
    val clipFollowableCategoryFollowUseCase: ClipFollowCategoryUseCase,
    val clipFollowableCategoryUnfollowUseCase: ClipUnfollowCategoryUseCase,
    val clipFollowableCategoryGetStatusUseCase: ClipFollowStatusUseCase,
    val storytellerDelegateProvider: StorytellerDelegateProvider,
    val clipAddLikedUseCase: ClipAddLikedUseCase,
    val clipRemoveLikedUseCase: ClipRemoveLikedUseCase,
    val clipAddSharedUseCase: ClipAddSharedUseCase,
    val clipSharingManager: ClipSharingManager,
    val clipGetSubtitlesUseCase: ClipGetSubtitlesUseCase,
    val clipSubtitleGlobalSetUseCase: ClipSetSubtitleGlobalUseCase,
    val clipSubtitleGlobalEnabledUseCase: ClipSubtitleGlobalEnabledUseCase,

    val playbackAnalyticsUseCases: AnalyticsSession,
    val durationViewedManager: PlaybackTimer,
    val clipAnalyticsManager: AnalyticsEvents2,
    val clipAdsAnalyticsManager: AdAnalyticsTracker,
    screenEventsFlow: ScreenEventDispatcher
) : ViewModel() {

    /**
     * The like count shown adds one when the clip is already liked locally, so a clip with
     * likeCount 10 that the user liked starts at 11 with isLiked true. A null theme or
     * settingsTheme falls back to the holder's current theme or the stored settings theme. The
     * follow status is looked up by externalId, falling back to id, which is the same key
     * toggleFollow writes with. A clip without a followable category starts unfollowed. Both
     * disabled flags start false, and in this class only checkDisabledFeatures changes them, and
     * only to true.
     */
    private val _uiState = MutableStateFlow(
        ClipUiState(
            clip = clip,
            theme = theme ?: themeHolder.currentTheme(),
            state = ClipControlsState(
                isLiked = clipContainsLikedUseCase(clip.id),
                likeCount = clip.likeCount + if (clipContainsLikedUseCase(clip.id)) 1 else 0,
                // Shared count as held in the clip data cache, 0 when unknown
                shareCount = ((clipGetSharedCountUseCase.repository.localDataSource as ClipCacheDataSource2)
                    .cache as ClipDataCache).sharedCounts[clip.id] ?: 0,
                isSilentAudioPlaying = false,
                subtitlesEnabled = clipSubtitleIsEnabledUseCase.settingsRepository.getSettings().enableCaptionsInClips,
                subtitleGlobalEnabled = clipSubtitleGlobalEnabledUseCase.storage.isSubtitleGlobalEnabled()
            ),
            settingsTheme = settingsTheme ?: settingsThemeGetUseCase.execute(),
            fullscreen = false,
            currentSubtitle = "",
            subtitles = emptyList(),
            categoryFollowStatus = FollowableCategoriesLimitsHolder(),
            isCategoryFollowed = clip.followableCategory?.let { clipFollowableCategoryGetStatusUseCase.isFollowing(it.externalId ?: it.id) } ?: false,
            isShareDisabled = false,
            isLikeDisabled = false
        )
    )
    /**
     * Read-only view of the UI state; every change below goes through _uiState so collectors see
     * it.
     */
    val state = _uiState.asStateFlow()

    /**
     * Created with no replay and no buffer, so an event emitted while nothing collects eventFlow
     * is dropped.
     */
    private val events: MutableSharedFlow<Event> = MutableSharedFlow()
    val eventFlow: SharedFlow<Event> = events.asSharedFlow()

    /**
     * Plain properties, not part of the state flow, so changing them notifies no collector.
     */
    var progress: Float = 0f
    var isPlaying: Boolean = false
    var isMuted: Boolean = false
    var isLoading: Boolean = false
    var isCaptionEnabled: Boolean  = false

    init {
        // Launched because setSubtitlesEnabled suspends. Passing false sets clip.captionEnabled
        // and subtitlesEnabled to false and clears any subtitles, so each page starts with
        // subtitles off whatever caption setting went into the initial state.
        viewModelScope.launch {
            setSubtitlesEnabled(isEnabled = false)
        }
        // Each event from the dispatcher re-runs checkDisabledFeatures; the collection stops when
        // viewModelScope is cancelled.
        screenEventsFlow.events
            .onEach(::onScreenEvent)
            .launchIn(viewModelScope)
        // A banner ad takes precedence over a native ad
        if (clip.standardAdMetaData?.bannerAd != null) {
            // The event payload is not inspected: every emitted ad event leads to one
            // trackAdAction call.
            clip.standardAdMetaData?.bannerAd?.adEventListener
                ?.onEach(::onAdEvent)
                ?.launchIn(viewModelScope)
        } else if (clip.standardAdMetaData?.nativeAd != null) {
            clip.standardAdMetaData?.nativeAd?.forwardedActions
                ?.onEach(::onAdEvent)
                ?.launchIn(viewModelScope)
        }
    }

    /**
     * Whatever the event is, the response is the same re-check of disabled features.
     */
    private fun onScreenEvent(event: Any?) {
        checkDisabledFeatures()
    }

    private fun onAdEvent(action: Any?) {
        trackAdAction()
    }

    /**
     * Writes the flag both on the ClipModel passed in at construction and into the UI state.
     * Turning subtitles off clears the current line and the loaded list. Turning them on fetches
     * the list from subtitleUrl; a clip with no subtitleUrl is left enabled with an empty list.
     */
    suspend fun setSubtitlesEnabled(isEnabled: Boolean) {
        clip.captionEnabled = isEnabled
        _uiState.update { it.copy(state = it.state.copy(subtitlesEnabled = isEnabled)) }
        if (!isEnabled) {
            _uiState.value = _uiState.value.copy(currentSubtitle = "", subtitles = emptyList())
        } else {
            val subtitleUrl = clip.subtitleUrl
            if (subtitleUrl != null) {
                val subtitles = clipGetSubtitlesUseCase(subtitleUrl)
                // Subtitles may be turned off while the fetch suspends, so the fetched list is
                // applied only if they are still enabled; a late result cannot bring subtitles
                // back.
                _uiState.update { if (it.state.subtitlesEnabled) it.copy(subtitles = subtitles) else it }
            }
        }
    }

    /**
     * Likes the clip, or takes the like back: the count follows and the like store keeps it (and
     * sends the user's likes to the server).
     */
    fun toggleLike() {
        // While likes are disabled, neither the store nor the count changes.
        if (state.value.isLikeDisabled) return
        val liked = !state.value.state.isLiked
        // The store is written before the state: adding takes a set of ids, removing takes one id.
        if (liked) clipAddLikedUseCase.execute(setOf(clip.id)) else clipRemoveLikedUseCase(clip.id)
        // The count moves from the current state value, not from the clip, so toggling twice
        // returns to the start, for example 11, then 10, then 11.
        _uiState.update {
            it.copy(state = it.state.copy(isLiked = liked, likeCount = it.state.likeCount + if (liked) 1 else -1))
        }
    }

    /**
     * Follows the clip's followable category, or unfollows it, and tells the host's delegate; the
     * Following feed is asked for the followed categories.
     */
    fun toggleFollow() {
        // A clip without a followable category makes this a no-op.
        val category = clip.followableCategory ?: return
        val following = !state.value.isCategoryFollowed
        // kept by its external id, as the followable-category screen keeps it
        val id = category.externalId ?: category.id
        if (following) clipFollowableCategoryFollowUseCase(id) else clipFollowableCategoryUnfollowUseCase(id)
        // The delegate is told only if the provider returns a StorytellerDelegate; otherwise only
        // the store and the state change.
        _uiState.update { it.copy(isCategoryFollowed = following) }
        (storytellerDelegateProvider() as? StorytellerDelegate)?.categoryFollowActionTaken(category, following)
    }

    /**
     * Opens the share chooser for the clip, in the feed it plays in (a search's feed when opened from
     * one); the chooser's receiver records the share once the user picks an app.
     */
    fun share(clipCount: Int) {
        if (state.value.isShareDisabled) return
        // With search parameters, the target is the search query within the clip's collection;
        // otherwise it is the collection and category from the clip key.
        val scope = searchParams?.let { ClipLaunchTarget(it, collectionId = clipKey.collection) }
            ?: CategoryLaunchTarget(clipKey.collection, clipKey.categoryId)
        // Following maps to the Following page; ForYou and Default both map to ForYou, but only
        // ForYou sets post = true.
        val pageType = when (clipKey.type) {
            ClipKey.Type.Following -> EmbeddedClipsPageType.Following
            ClipKey.Type.ForYou -> EmbeddedClipsPageType.ForYou(post = true)
            ClipKey.Type.Default -> EmbeddedClipsPageType.ForYou()
        }
        // Launched because shareClip suspends; the clip's position and the caller's clipCount are
        // passed along for the share.
        viewModelScope.launch { clipSharingManager.shareClip(clip, clipPosition, scope, pageType, clipCount) }
    }

    /**
     * Flips the fullscreen flag in the UI state.
     */
    fun toggleFullscreen() {
        if (state.value.fullscreen) {
            _uiState.value = _uiState.value.copy(fullscreen = false)
        } else {
            _uiState.value = _uiState.value.copy(fullscreen = true)
        }
    }

    /**
     * Each AdPageEvent maps to exactly one UserActivity event type.
     */
    fun onAdPageEvent(event: AdPageEvent) {
        val eventType = when (event) {
            AdPageEvent.FIRST_QUARTER -> UserActivity.EventType.AD_PAGE_FIRST_QUARTER
            AdPageEvent.MID -> UserActivity.EventType.AD_PAGE_MID
            AdPageEvent.THIRD -> UserActivity.EventType.AD_PAGE_THIRD
        }
        // sendUserActivity and firePixels are called on the implementation type, so any other
        // AdAnalyticsTracker passed in makes this cast throw ClassCastException.
        val tracker = clipAdsAnalyticsManager as AdAnalyticsTrackerImpl
        val adTitle = clip.title
        val adId = clip.adId
        // A missing duration is reported as content length 0.
        val duration = clip.duration ?: 0
        val hasCta = clip.primaryAction != null
        val ctaUrl = clip.primaryAction?.url
        val ctaText = clip.primaryAction?.text
        val collection = clipKey.collection
        val trackingPixels = clip.trackingPixels
        val ctaType = clip.primaryAction?.type?.name
        val adFormat = clip.standardAdMetaData?.adFormat
        val responseId = clip.standardAdMetaData?.googleAdResponseId
        val pageType = clip.pageType
        val clipFeedType = clipKey.type
        val currentPosition = clip.currentPosition
        val categories = clip.categories
        val isLikeDisabled = state.value.isLikeDisabled
        val adIndex = clip.adIndex
        // Ad page events are only reported while ad tracking is enabled
        if (Storyteller.isAdTrackingEnabled.get()) {
            // The search fields are null when the clip was not opened from a search. A missing ad
            // format is reported as "clips", the placement is always "Between Clips", and isLive
            // is always false.
            tracker.sendUserActivity(
                UserActivity(
                    type = eventType,
                    clipIndex = currentPosition,
                    clipActionType = ctaType,
                    clipHasAction = hasCta,
                    actionText = ctaText,
                    clipActionUrl = ctaUrl,
                    clipFeedType = clipFeedType.analyticName,
                    pageType = pageType.value,
                    contentLength = duration.toLong(),
                    searchTerm = searchParams?.query,
                    searchSort = searchParams?.filters?.sortOrder?.serializedValue,
                    searchFilter = searchParams?.filters?.toQueryString(),
                    isLive = false,
                    adId = adId,
                    clipTitle = adTitle,
                    adFormat = adFormat?.value ?: "clips",
                    adResponseIdentifier = responseId,
                    adPlacement = "Between Clips",
                    adIndex = adIndex,
                    categories = categories?.map { it.name },
                    collection = collection)
            )
            // Tracking pixels fire after the activity is sent, for the same event type and only
            // under the same tracking check.
            tracker.firePixels(eventType, trackingPixels)
        }
    }

    /**
     * Sharing counts as disabled when the combined event lists of all disabled features cover
     * every event of ClipShares. For example, if ClipShares lists events A and B, one disabled
     * feature with A plus another with B disable sharing together. Neither flag is set back to
     * false here.
     */
    fun checkDisabledFeatures() {
        if (Storyteller.disabledFunctionalFeatures.get().map { it.clipsEventList }.flatten()
                .containsAll(DisabledFunctionalFeature.ClipShares.clipsEventList)
        ) {
            _uiState.update { it.copy(isShareDisabled = true) }
        }

        if (Storyteller.isClipLikesDisabled()) {
            _uiState.update { it.copy(isLikeDisabled = true) }
        }
    }

    /**
     * Sends the clip's ad details and the search context to the tracker; positionInSession comes
     * from the clip's current position, while positionInPool is the position given at
     * construction.
     */
    fun trackAdAction() {
        clipAdsAnalyticsManager.trackAdAction(
            adTitle = clip.title,
            hasCta = (clip.primaryAction != null),
            ctaLabel = clip.primaryAction?.text,
            ctaLink = clip.primaryAction?.url,
            ctaType = clip.primaryAction?.type?.name,
            collection = clipKey.collection,
            searchParams = searchParams,
            adFormatType = clip.standardAdMetaData?.adFormat,
            source = clip.standardAdMetaData?.googleAdResponseId,
            pageType = clip.pageType,
            pageTypeAlt = clipKey.type,
            positionInSession = clip.currentPosition,
            poolTags = clip.categories,
            positionInPool = clipPosition,
            adId = clip.adId,
            adLaunched = state.value.isLikeDisabled,
            orderInPlacement = clip.adIndex
        )
    }

}
