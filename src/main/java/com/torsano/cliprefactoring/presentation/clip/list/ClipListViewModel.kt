/*
 * Keeps the state of a clip feed screen as one ClipListState in a MutableStateFlow. The UI reads
 * it through uiState, and every handler replaces it with a copy. On creation the view model sets
 * the paging config and mirrors audio playback into muted. It then takes the feed either from the
 * model handed in, saving it to the local cache, or, when there is no search source, by listening
 * to and refreshing the feed for clipKey. Page changes drive ad placement: an ad is fetched for a
 * qualifying clip and spliced in after it by withAds. A playback timer and the analytics trackers
 * report clips and ads as they show and hide. Subscriptions, the timer and the ad context are
 * released in onCleared.
 */
package com.torsano.cliprefactoring.presentation.clip.list

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.torsano.Storyteller
import com.torsano.domain.settings.entities.ActionKind
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torsano.cliprefactoring.data.cache.model.ClipFeedEntity
import com.torsano.cliprefactoring.data.datasource.clip.ClipLocalDataSource
import com.torsano.cliprefactoring.domain.model.clip.ClipFeedModel
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.cliprefactoring.domain.model.clip.toEntity
import com.torsano.cliprefactoring.domain.usecase.clip.AddViewedClipUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.ClipFeedUpdateUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.ClipListenFeedUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.GetAdFrequencyUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.GetAdInitialIndexUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.GetClipAdUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.GetPagingConfigUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.GetUserCustomAttributesSizeUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.SaveClipEntityUseCase
import com.torsano.cliprefactoring.presentation.model.ClipScreenState
import com.torsano.data.platform.LoggingService
import com.torsano.data.settings.SettingsServiceImpl
import com.torsano.domain.audio.AudioPlaybackState
import com.torsano.domain.ads.ports.AdsContextProvider
import com.torsano.cliprefactoring.data.remote.response.clip.ThumbnailsModel
import com.torsano.domain.ads.ClipsAdRequestFactory
import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.entities.ads.AdFormat
import com.torsano.domain.entities.ads.StandardAdMetaData
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.domain.entities.ads.StorytellerStandardAd
import com.torsano.domain.entities.ClosedReason
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.settings.entities.ClipPagingConfig
import com.torsano.domain.settings.theme.SettingsThemeGetUseCase
import com.torsano.domain.usecases.analytics.AdAnalyticsTracker
import com.torsano.domain.usecases.analytics.AnalyticsDispatcher
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.usecases.analytics.AnalyticsEvents2
import com.torsano.domain.usecases.analytics.ClipAnalyticsTracker3
import com.torsano.domain.usecases.analytics.PlaybackTimer
import com.torsano.cliprefactoring.presentation.model.EventData
import com.torsano.domain.usecases.attributes.UserAttributes
import com.torsano.ui.ThemeHolder
import com.torsano.ui.common.LoadingManager
import com.torsano.ui.search.SearchQuery

import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Several collaborators are cast to concrete types inside the class (SettingsServiceImpl,
 * ClipLocalDataSource, ClipAnalyticsTracker3, AdAnalyticsTracker). Passing another implementation
 * throws ClassCastException when that path runs.
 */
internal class ClipListViewModel(
    startClipId: String,
    clipFeedModel: ClipFeedModel?,
    clipKey: ClipKey,
    source: SearchQuery?,
    theme: UiTheme.Theme?,
    restored: Boolean,
    openedReason: OpenedReason,
    val clipAnalyticsHolder: ClipScreenState,
    val clipFeedUpdateUseCase: ClipFeedUpdateUseCase,
    clipListenFeedUseCase: ClipListenFeedUseCase,
    val loadingManager: LoadingManager,
    val clipAddViewedUseCase: AddViewedClipUseCase,
    clipGetPagingConfigUseCase: GetPagingConfigUseCase,
    val clipGetAdUseCase: GetClipAdUseCase,
    val clipGetAdFrequencyUseCase: GetAdFrequencyUseCase,
    val clipGetAdInitialIndexUseCase: GetAdInitialIndexUseCase,
    val adsContextProvider: AdsContextProvider,
    themeHolder: ThemeHolder,
    val settingsThemeGetUseCase: SettingsThemeGetUseCase,
    val clipAnalyticsManager: AnalyticsEvents2,
    val clipAdsAnalyticsManager: AnalyticsDispatcher,
    val durationViewedManager: PlaybackTimer,
    clipSaveEntityUseCase: SaveClipEntityUseCase,
    val userCustomAttributesGetSizeUseCase: GetUserCustomAttributesSizeUseCase,
    val loggingService: LoggingService,
    val userAttributes: UserAttributes,
    val audioPlaybackState: AudioPlaybackState,
) : ViewModel() {

    /*** Internal properties */

    val clipKey = clipKey
    /**
     * A non-null source means the feed belongs to a search result. Creation, restartFeed and the
     * listen flow then do not load or refresh the feed for clipKey.
     */
    val source: SearchQuery? = source
    val openedReason: OpenedReason = openedReason
    /**
     * Set to true by init(context, state) and never reset in this class.
     */
    var initialized: Boolean = false
    /**
     * Cleared by restartFeed and read by reinsertViewedClips, which puts each stored clip back
     * right after the feed clip with the same id.
     */
    val clipsById: MutableMap<String, ClipModel> = mutableMapOf()

    /**
     * showLoading starts true only when no feed model was passed in. A missing theme falls back to
     * the holder's current theme. closedReason starts as NAV_BUTTON_TAPPED until something else
     * sets it.
     */
    val state: MutableStateFlow<ClipListState> = MutableStateFlow(
        value = ClipListState(
            clipKey = clipKey,
            currentClip = null,
            feedModel = clipFeedModel,
            showLoading = clipFeedModel == null,
            false,
            "",
            autoPlay = false,
            true,
            ClipListLoadState.IDLE,
            pagingConfig = null,
            spaceBetweenClip = settingsThemeGetUseCase.execute(),
            theme = theme ?: themeHolder.current(),
            openedReason = openedReason,
            closedReason = ClosedReason.NAV_BUTTON_TAPPED,
            sessionValuesSize = userCustomAttributesGetSizeUseCase.execute(),
            muted = false,
        )
    )

    /*** Public properties */

    val uiState: StateFlow<ClipListState> = state.asStateFlow()

    /**
     * The ids of shown clips, in first-shown order and without duplicates. They are copied into
     * each EventData and handed to clipAddViewedUseCase on clear.
     */
    val subscriptions: LinkedHashSet<String> = LinkedHashSet()
    /**
     * Set to 1 when a feed model handed in is saved to the cache, and reset to DEFAULT_VALUE by
     * restartFeed.
     */
    val clipFeedVersion: MutableIntState = mutableIntStateOf(0)
    var startClipId: String = startClipId

    init {
        // The paging config is only used when it is enabled
        val pagingConfig: ClipPagingConfig? =
            (clipGetPagingConfigUseCase.settingsRepository as SettingsServiceImpl).getSettings().clipPagingConfig
        // A config whose enabled is false is stored as null, so readers only need a null check.
        state.value = state.value.copy(
            pagingConfig = if (pagingConfig != null && pagingConfig.enabled) pagingConfig else null
        )

        // Clips play muted until the audio state says audio is playing.
        audioPlaybackState.playing.onEach { SetMutedStateCoroutine(this, !it).invoke() }.launchIn(viewModelScope)

        // A restored screen or a search result does not listen to the feed for clipKey. Each
        // emission of the listen flow is handled by LoadFeedCoroutine.
        if (source == null && !restored) {
            clipListenFeedUseCase.execute(clipKey).onEach(LoadFeedCoroutine(this))
                .launchIn(viewModelScope)
        }

        // A feed handed in is saved to the cache under clipKey, and no refresh is launched.
        // Without one, and with no search source, the feed is refreshed from the source instead.
        if (clipFeedModel != null) {
            // Save the given feed into the clip data source
            val repository = clipSaveEntityUseCase.clipRepository
            val feedEntity = ClipFeedEntity(
                clipFeedModel.feedTitle,
                clipFeedModel.feedTitleImageUrl,
                clipFeedModel.enableViewedOrdering,
                clipFeedModel.clips.map { it.toEntity() },
                clipFeedModel.enableFollowing,
                clipFeedModel.theme,
                clipFeedModel.realTimeUpdate,
                clipFeedModel.total,
            )
            (repository.localDataSource as ClipLocalDataSource).saveFeed(clipKey, feedEntity)
            clipFeedVersion.intValue++
        } else {
            // With a search source and no feed model, nothing loads here, so the screen relies
            // entirely on what the host supplies.
            if (source == null) {
                viewModelScope.launch {
                    RefreshFeedCoroutine(this@ClipListViewModel).invoke()
                }
            }
        }
    }

    /**
     * The use case gets the shown ids before the local set is emptied. Setting the ad context to
     * null makes any later placeAdAfter call return early.
     */
    public override fun onCleared() {
        clipAddViewedUseCase.clearSubscriptions(subscriptions)
        subscriptions.clear()
        adsContextProvider.updateContext(null, null)

        super.onCleared()
    }

    /*** Domain logic */

    fun restartFeed(openedReason: OpenedReason) {
        // autoPlay is forced on so the restarted feed starts playing. clipsById is emptied, but
        // adClips and adRequestedClipIds are left as they are, so a clip id that already had an ad
        // requested does not request another.
        state.value = state.value.copy(openedReason = openedReason, autoPlay = true)
        clipFeedVersion.intValue = DEFAULT_VALUE
        clipsById.clear()

        if (source == null) {
            viewModelScope.launch {
                RefreshFeedCoroutine(this@ClipListViewModel).invoke()
            }
        }
    }

    /*** Analytics */

    fun trackClipAnalytics() {
        // Nothing is reported when there is no feed, no current clip, or the current clip is an
        // ad.
        val feedModel = uiState.value.feedModel ?: return
        val clip = uiState.value.currentClip ?: return
        if (clip.isAd) return
        (clipAnalyticsManager as ClipAnalyticsTracker3).trackFinishedClip(
            clip,
            clip.currentPosition,
            clip.loopCount,
            clip.analyticDurationViewed,
            clipKey.collection,
            source,
            clipKey.type,
            feedModel.total,
            clip.captionEnabled,
            uiState.value.muted,
        )
    }


    /*** Screen events */

    private var loadingMore = false

    fun setAutoPlay(autoPlay: Boolean) {
        state.value = state.value.copy(autoPlay = autoPlay)
    }

    /**
     * Holds the application context, not the caller's, so it can outlive an activity. It stays
     * null until init(context, state) runs, and until then an external link action starts nothing.
     */
    private var appContext: Context? = null

    fun init(context: Context, state: ClipListState) {
        initialized = true
        appContext = context.applicationContext
    }

    /** A reload the host asked for: the feed is loaded again from its first page. */
    fun reload() {
        refresh()
    }

    /**
     * Each call launches its own refresh with no check for one already running.
     */
    fun refresh() {
        viewModelScope.launch { RefreshFeedCoroutine(this@ClipListViewModel).invoke() }
    }

    /**
     * Loads the next page once the pager reaches the last clip loaded so far.
     */
    fun loadMore(page: Int) {
        val current = state.value
        val feed = current.feedModel ?: return
        // Only the last loaded clip triggers a load, and only one load runs at a time. For
        // example, with 10 clips, page 8 returns here while page 9 loads from offset 10.
        if (loadingMore || !current.hasMore || page < feed.clips.size - 1) return
        loadingMore = true
        val offset = feed.clips.size
        viewModelScope.launch {
            val result = clipFeedUpdateUseCase.execute(clipKey, offset, null)
            // A failed result gives null here, which sets hasMore to false and stops further
            // loading.
            val loaded = (result as? com.torsano.remote.common.result.OperationResult.Success)?.data
            // Only hasMore is written; the returned clips are not merged into feedModel by this
            // method. For example, offset 10 with 10 loaded and total 25 gives 20 < 25, true.
            // Offset 10 with 5 loaded and total 15 gives 15 < 15, false.
            state.value = state.value.copy(
                hasMore = loaded != null && loaded.clips.isNotEmpty() && offset + loaded.clips.size < loaded.total,
            )
            loadingMore = false
        }
    }

    fun onPageSelected(page: Int) {
        val clip = state.value.feedModel?.clips?.getOrNull(page) ?: return
        // The pager index is stored on the clip so toAdClip reports it as the clip's position.
        clip.currentPosition = page
        placeAdAfter(clip, page)
    }

    /** The ads placed in the feed, by the id of the clip each follows. */
    private val adClips = mutableMapOf<String, ClipModel>()
    /**
     * An id is added before the ad request runs and is never removed. Each clip therefore asks for
     * at most one ad per view model, even when the request returns no ad.
     */
    private val adRequestedClipIds = mutableSetOf<String>()

    /**
     * Where the ad selection places an ad after the clip (the clip at the settings' initial index,
     * then every frequency clips), the ad is asked for the feed's ad context and put after it.
     */
    private fun placeAdAfter(clip: ClipModel, page: Int) {
        val frequency = clipGetAdFrequencyUseCase.execute()
        // Without an ad context, or with a frequency of zero or below, no ad is requested.
        val adContext = adsContextProvider.adContext ?: return
        if (frequency <= 0 || !clip.shouldRequestAd(frequency, clipGetAdInitialIndexUseCase.execute())) return
        if (!adRequestedClipIds.add(clip.id)) return
        // The following clip, if loaded, goes into the request alongside the current one. It is
        // null on the last loaded page.
        val next = state.value.feedModel?.clips?.getOrNull(page + 1)
        val request = ClipsAdRequestFactory.createClipsAdRequestInfo(clipKey.collection, clip.toAdClip(), next?.toAdClip())
        viewModelScope.launch {
            val ad = clipGetAdUseCase.execute(adContext, request) ?: return@launch
            // The ad is keyed by the clip it follows and keeps the ad index from its request. The
            // current feed is then rebuilt with every placed ad.
            adClips[clip.id] = ad.toClipModel(clip).apply { setAdIndex(request.adIndex) }
            state.value.feedModel?.let { feed -> state.value = state.value.copy(feedModel = withAds(feed)) }
        }
    }

    /**
     * The position is the pager index stored by onPageSelected, or whatever currentPosition held
     * before.
     */
    private fun ClipModel.toAdClip() = Clip(id = id, externalId = externalId, title = title, categories = categories, position = currentPosition)

    /**
     * The title is the advertiser name, else the trimmed heading, else empty. The video URL is
     * used when present, else the image URL. adRelatedId and collectionId tie the ad to the clip
     * it follows.
     */
    private fun StorytellerAd.toClipModel(after: ClipModel) = ClipModel(
        id = id,
        adId = id,
        externalId = "",
        title = advertiserName ?: heading?.trim().orEmpty(),
        playcardUrl = imageUrl.orEmpty(),
        url = videoUrl ?: imageUrl.orEmpty(),
        isAd = true,
        isLive = false,
        adRelatedId = after.id,
        standardAdMetaData = StandardAdMetaData(
            standardAd as? StorytellerStandardAd.NativeStandardAd,
            standardAd as? StorytellerStandardAd.BannerStandardAd,
            when (standardAd) {
                is StorytellerStandardAd.NativeStandardAd -> AdFormat.NATIVE
                is StorytellerStandardAd.BannerStandardAd -> AdFormat.BANNER
                // An ad with no standard ad is tagged as custom native, with both standard-ad
                // slots null.
                null -> AdFormat.CUSTOM_NATIVE
            },
            responseId,
        ),
        thumbnails = ThumbnailsModel.empty(),
        trackingPixels = trackingPixels,
        collectionId = after.collectionId,
        eyebrow = null,
    )

    /** The feed with each placed ad after its clip. */
    fun withAds(feed: ClipFeedModel): ClipFeedModel = if (adClips.isEmpty()) feed else feed.copy(
        clips = feed.clips.filter { !it.isAd }.flatMap { listOfNotNull(it, adClips[it.id]) }.toImmutableList(),
    )

    fun onCurrentClipChanged(clip: ClipModel?, listState: ClipListState, searchQuery: SearchQuery?, autoPlay: Boolean) {
        // currentClip is cleared even for null, and nothing else changes in that case.
        state.value = state.value.copy(currentClip = clip)
        if (clip == null) return
        clip.setDurationViewedManager(durationViewedManager)
        // what the dismissal of the player reports about the clip on screen
        clipAnalyticsHolder.eventData = EventData(
            clip, clipKey, searchQuery, state.value.muted, listState.feedModel?.total ?: 0,
            durationViewedManager.getElapsedTime(), subscriptions.toList(),
        )
        // EventData is a snapshot taken at this moment: elapsed time, muted flag, total, which is
        // 0 without a feed, and a copy of the shown ids.
        clipAnalyticsHolder.clipListHandler = ClipDurationProvider(this)
        clipAnalyticsHolder.clipAdsListHandler = ViewedClipIdsProvider(this)
        if (clip.isAd) trackAdOpened(clip)
    }

    /**
     * An ad clip is on screen: its impression, with the ad's view, goes to the host's delegate and
     * the ad modules, and its tracking pixel is sent, while ad tracking is on.
     */
    private fun trackAdOpened(clip: ClipModel) {
        // When ad tracking is off, neither the activity nor the pixels are sent.
        if (!Storyteller.isAdTrackingEnabled.get()) return
        val tracker = clipAdsAnalyticsManager as AdAnalyticsTracker
        // The ad view comes from the native ad if there is one, else from the banner ad.
        tracker.sendUserActivity(
            UserActivity(
                type = UserActivity.EventType.OPENED_AD,
                adId = clip.adId,
                adView = clip.standardAdMetaData?.nativeAd?.nativeAdView ?: clip.standardAdMetaData?.bannerAd?.bannerAdView,
                adFormat = clip.standardAdMetaData?.adFormat?.value,
                adResponseIdentifier = clip.standardAdMetaData?.googleAdResponseId,
                adPlacement = "Between Clips",
                adIndex = clip.adIndex,
                clipFeedType = clipKey.type.analyticName,
                collection = clipKey.collection,
            ),
        )
        tracker.firePixels(UserActivity.EventType.OPENED_AD, clip.trackingPixels)
    }

    fun onClipShown(clipId: String?) {
        if (clipId == null) return
        subscriptions.add(clipId)
        // The timer is reset before it starts, so the elapsed time counts from this clip only.
        durationViewedManager.reset()
        durationViewedManager.start()
    }

    /** A clip that leaves the screen is reported as finished. */
    fun onClipHidden(clipId: String?) {
        // The timer stops for every hidden clip. The finished clip is reported only when it is
        // still the current clip.
        durationViewedManager.stop()
        if (clipId != null && state.value.currentClip?.id == clipId) {
            trackClipAnalytics()
        }
    }

    fun onResume() {
        // Starts without a reset, so time viewed before the pause keeps counting.
        durationViewedManager.start()
    }

    fun onPause() {
        durationViewedManager.stop()
    }

    fun onDispose() {
        durationViewedManager.stop()
    }

    fun onCategoryClick(key: ClipKey, categoryId: String) {
        loggingService.log("category $categoryId opened from ${key.key()}", "ClipListViewModel")
    }

    /** Follows the category, or the current clip's followable category. */
    fun follow(categoryId: String?) {
        // An explicit id wins. Otherwise the current clip's followable category is used, and with
        // neither nothing is followed.
        val id = categoryId ?: state.value.currentClip?.followableCategory?.id ?: return
        userAttributes.addFollowedCategory(id)
    }

    fun onActionClick(action: String) {
        loggingService.log("action $action", "ClipListViewModel")
    }

    /** The web link the player shows in its web view over the clips, or null. */
    val webLink = MutableStateFlow<String?>(null)

    /**
     * The clip's action as its type says: a web link in the player's web view, an external link in
     * the browser, an in-app link to the host's app.
     */
    fun onClipActionClick(clip: ClipModel, action: String) {
        loggingService.log("clip ${clip.id} action $action", "ClipListViewModel")
        // The branch is chosen by the clip's primary action kind, not by the action string, which
        // is only the target.
        when (clip.primaryAction?.kind) {
            ActionKind.WEB_LINK -> webLink.value = action
            ActionKind.EXTERNAL_LINK -> try {
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context, not from an activity.
                appContext?.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(action)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (e: ActivityNotFoundException) {
                // With no app to open the link, the failure is only logged.
                loggingService.log("no app opens clip ${clip.id} link $action", "ClipListViewModel")
            }
            ActionKind.IN_APP_LINK -> Storyteller.storytellerDelegate?.userNavigatedToApp(action)
            else -> Unit
        }
    }

    fun closeWebLink() {
        webLink.value = null
    }

    fun onFeedReset() {
        state.value = state.value.copy(autoPlay = true)
    }

    /**
     * clipsById and placed ads are kept.
     */
    fun clearFeed() {
        state.value = state.value.copy(feedModel = null, currentClip = null)
    }

    /** A refresh the screen did not see: the clips viewed before it are put back after it. */
    fun onInvalidState(clip: ClipModel?) {
        reinsertViewedClips(clip?.id)
    }

    /*** Helpers */

    fun reinsertViewedClips(feedId: String?) {
        val feed = state.value.feedModel ?: return
        val clips = feed.clips

        // Given an id, nothing happens unless that clip was stored as viewed and is missing from
        // the feed. Without an id, the feed is always rebuilt.
        if (feedId != null) {
            val viewedClip = clipsById[feedId] ?: return
            if (clips.firstOrNull { it.id == viewedClip.id } != null) {
                return
            }
        }

        // Ad clips are dropped here and not put back. Each clip with an entry in clipsById is
        // followed by its stored clip; for example, [a, b] with a stored a2 for a gives [a, a2,
        // b].
        val clipsSorted = clips.filter { !it.isAd }
            .flatMap { clip ->
                if (clipsById.containsKey(clip.id)) listOf(clip, clipsById[clip.id]!!) else listOf(clip)
            }
            .toImmutableList()

        state.value = state.value.copy(
            feedModel = feed.copy(
                clips = clipsSorted,
            )
        )
    }

    /*** Constants */

    companion object {
        /**
         * The value clipFeedVersion returns to on restartFeed.
         */
        const val DEFAULT_VALUE = 0
    }
}
