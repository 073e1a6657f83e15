/*
 * Drives a tabbed clip feed screen. It builds the starting ClipFeedUiState from the theme,
 * settings and mute state, and exposes it read-only through uiStateFlow. In init it picks how the
 * feed starts: a search launcher, a default-start launcher, or a direct subscription through
 * loadFeed. Feed results are handed to ClipCollectionCollector. collectionJob keeps a single live
 * subscription from loadFeed, and each reload cancels it first. trackMuteEvent and getCachedTotal
 * read the current clip and the selected tab type from the state to build analytics events.
 * onCleared releases audio focus and detaches the volume listener.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsano.Storyteller
import com.torsano.cliprefactoring.data.cache.ClipFeedMemoryCache
import com.torsano.cliprefactoring.data.cache.model.CachedClipFeedMapper
import com.torsano.cliprefactoring.data.datasource.clip.ClipFeedLocalDataSource
import com.torsano.cliprefactoring.domain.model.clip.ClipFeedModel
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.followcategory.FollowCategoryStatusModel
import com.torsano.cliprefactoring.domain.providers.ClipProvider
import com.torsano.cliprefactoring.domain.providers.ClipProviderHolder
import com.torsano.cliprefactoring.domain.providers.ClipSharingManager
import com.torsano.cliprefactoring.domain.usecase.clip.ClipFeedCacheUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.ClipFeedUpdateUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.ClipGetSingleUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.ClipListenFeedUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.ClipRepositoryUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.FollowCategoryStatusUseCase
import com.torsano.cliprefactoring.presentation.clip.utils.AudioFocusManager
import com.torsano.data.ads.StorytellerDelegateProvider
import com.torsano.data.settings.SettingsRepository
import com.torsano.device.userattibutes.UserAttributesCallbackFlow
import com.torsano.device.userattibutes.UserAttributesSharedPrefs
import com.torsano.domain.audio.AudioPlaybackState
import com.torsano.domain.entities.Action
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.settings.search.SettingsIsSearchEnabledUseCase
import com.torsano.domain.settings.theme.SettingsThemeGetUseCase
import com.torsano.domain.usecases.analytics.AdAnalyticsTracker
import com.torsano.domain.usecases.analytics.AnalyticsDispatcher
import com.torsano.domain.usecases.analytics.ClipAnalyticsManager
import com.torsano.domain.usecases.analytics.ClipAnalyticsTracker
import com.torsano.ui.ThemeHolder
import com.torsano.ui.bottomsheet.WebViewPreloader
import com.torsano.ui.common.orDefaultZero
import com.torsano.ui.compose.components.cards.ActionManager
import com.torsano.ui.pager.ClipsUiState
import com.torsano.ui.search.SearchQuery
import com.torsano.ui.search.toQueryString
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class ClipTabsViewModel(
    val startClipId: String,
    val clipKey: ClipKey,
    val searchParams: SearchQuery?,
    val startFromDefault: Boolean,
    theme: UiTheme.Theme?,
    themeHolder: ThemeHolder,
    val storytellerDelegateProvider: StorytellerDelegateProvider,
    val clipFeedUpdateUseCase: ClipFeedUpdateUseCase,
    val clipListenFeedUseCase: ClipListenFeedUseCase,
    val clipSearchFeedGetUseCase: ClipRepositoryUseCase,
    val clipGetSingleClipUseCase: ClipGetSingleUseCase,
    val actionManager: ActionManager,
    val clipSharingManager: ClipSharingManager,
    val webViewPreloader: WebViewPreloader,
    val context: Context,
    val clipAnalyticsManager: ClipAnalyticsManager,
    val clipAdsAnalyticsManager: AnalyticsDispatcher,
    val clipFeedGetFromCacheUseCase: ClipFeedCacheUseCase,
    val clipGetFollowCategoryStatusUseCase: FollowCategoryStatusUseCase,
    userAttributesSharedPrefs: UserAttributesSharedPrefs,
    settingsThemeGetUseCase: SettingsThemeGetUseCase,
    val globalMuteStateManager: AudioPlaybackState,
    val volumeChangeManager: ClipProviderHolder,
    settingsIsSearchEnabledUseCase: SettingsIsSearchEnabledUseCase,
) : ViewModel(), ClipProvider {

    /**
     * Holds the subscription started by loadFeed. It is cancelled before each new one, so only the
     * latest loadFeed subscription stays active.
     */
    var collectionJob: Job? = null
    /**
     * Cancelled and reset to null in onCleared.
     */
    var pendingJob: Job? = null

    /**
     * Created on first access through the InitialStateLauncher initializer. onCleared reads it, so
     * if nothing used it earlier, clearing the view model creates it just to release audio focus.
     */
    val cleanupHelper: AudioFocusManager by lazy(InitialStateLauncher(this))

    /**
     * The null and false arguments fill ClipFeedUiState fields by position, so reordering that
     * constructor's parameters would silently shift them. A null theme falls back to themeHolder's
     * current theme. clipFeedType starts as Default until a tab is chosen. The SettingsRepository
     * cast throws ClassCastException if the use case holds another repository type.
     */
    val mutableUiState = MutableStateFlow(
        ClipFeedUiState(
            isLaunching = true,
            isEndSwiping = false,
            isPulledToGoBack = false,
            null,
            null,
            theme = theme ?: themeHolder.currentTheme(),
            null,
            ClipsUiState(),
            false,
            settingsTheme = settingsThemeGetUseCase.execute(),
            isMuted = globalMuteStateManager.muted.value,
            FollowCategoryStatusModel(),
            clipFeedType = ClipKey.Type.Default,
            isSearchEnabled = (settingsIsSearchEnabledUseCase.repository as SettingsRepository).getSettings().searchEnabled
        )
    )
    /**
     * Writes go through mutableUiState, which is public so helpers such as TabTypeSetter can
     * copy-update it.
     */
    val uiStateFlow: StateFlow<ClipFeedUiState> = mutableUiState.asStateFlow()

    init {
        // distinctUntilChanged drops repeated user attribute values, so ClipFeedObserver runs only
        // when the value actually changes.
        callbackFlow(UserAttributesCallbackFlow(userAttributesSharedPrefs)).distinctUntilChanged()
            .onEach(ClipFeedObserver(this)).launchIn(viewModelScope)

        // With no search query, startFromDefault chooses StartFeedLauncher, and otherwise the
        // collection feed is subscribed at once with refresh set to true. Any non-null search
        // query always goes to SearchFeedLauncher instead.
        if (searchParams == null) {
            if (startFromDefault) viewModelScope.launch(block = StartFeedLauncher(this))
            else loadFeed(true)
        } else {
            viewModelScope.launch(block = SearchFeedLauncher(this, searchParams))
        }

        // ClipFeedLoader runs in its own coroutine whichever start path was taken above.
        viewModelScope.launch(block = ClipFeedLoader(this))

        // Mute events from the shared playback state are observed until viewModelScope is
        // cancelled.
        globalMuteStateManager.muteEvents.onEach(MuteStateObserver(this)).launchIn(viewModelScope)
    }

    /**
     * This function is responsible for loading the clips for the Collection for this Screen.
     * The parameter [refresh] dictates whether this function is being called as a result of the clips
     * being refreshed.
     */
    fun loadFeed(refresh: Boolean) {
        // An empty collection name has nothing to subscribe to, so the call returns early and
        // leaves any existing collectionJob running.
        if (clipKey.collection.isEmpty()){
            return
        }
        // Cancelling first keeps an older subscription from delivering clips after the new one
        // starts.
        collectionJob?.cancel()
        collectionJob = clipListenFeedUseCase
            .invoke(if (refresh) clipKey.copyWithoutHashCode() else clipKey)
            .onEach(ClipCollectionCollector(refresh, this))
            .launchIn(viewModelScope)
    }

    /**
     * Sends a mute or unmute event for the current clip, and sends nothing when no clip is
     * current. The event type follows the mute state read at call time. Regular clips go to the
     * clip tracker. Ads go to the ad tracker only while ad tracking is enabled.
     */
    fun trackMuteEvent() {
        val currentClip = uiStateFlow.value.currentClip ?: return
        // Both analytics managers are cast to concrete tracker classes, so a different
        // implementation would throw ClassCastException here.
        if (!currentClip.isAd) {
            val feedType = uiStateFlow.value.clipFeedType
            val isMuted = globalMuteStateManager.muted.value
            (clipAnalyticsManager as ClipAnalyticsTracker).sendUserActivity(
                UserActivity(
                    type = if (isMuted) UserActivity.EventType.MUTED_CLIP else UserActivity.EventType.UNMUTED_CLIP,
                    isMuted = isMuted,
                    clipId = currentClip.id,
                    clipTitle = currentClip.title,
                    clipActionType = currentClip.primaryAction?.kind?.value,
                    clipHasAction = currentClip.primaryAction != null,
                    clipActionText = ClipAnalyticsTracker.resolveActionLabel(currentClip.primaryAction?.label, currentClip),
                    clipHasSecondaryActions = currentClip.secondaryActions.isNotEmpty(),
                    clipSecondaryActionTypes = currentClip.secondaryActions.map { it.type.orEmpty() },
                    clipSecondaryActionsText = currentClip.secondaryActions.map { it.label.orEmpty() },
                    clipFeedType = feedType.analyticName,
                    collectionClipCount = getCachedTotal(),
                    captionsEnabled = currentClip.captionEnabled,
                    contentLength = currentClip.duration?.toLong(),
                    searchSort = searchParams?.filters?.sortOrder?.serializedValue,
                    searchTerm = searchParams?.filters?.toQueryString(),
                    isLive = currentClip.isLive,
                    categories = currentClip.navigableCategories,
                    collection = clipKey.collection,
                    categoryDetails = currentClip.categories,
                    eyebrow = currentClip.eyebrow
                )
            )
            // This return keeps a regular clip from also reaching the ad branch below.
            return
        }
        val feedType = uiStateFlow.value.clipFeedType
        val isMuted = globalMuteStateManager.muted.value
        // Ad events are dropped entirely while the global flag is off. Unlike the clip event, the
        // ad payload uses the raw action label rather than resolveActionLabel, and reduces
        // categories to their names.
        if (Storyteller.isAdTrackingEnabled.get()) {
            (clipAdsAnalyticsManager as AdAnalyticsTracker).sendUserActivity(
                UserActivity(
                    type = if (isMuted) UserActivity.EventType.MUTED_AD else UserActivity.EventType.UNMUTED_AD,
                    isMuted = isMuted,
                    clipFeedType = feedType.analyticName,
                    collectionClipCount = getCachedTotal(),
                    clipActionType = currentClip.primaryAction?.kind?.value,
                    clipHasAction = currentClip.primaryAction != null,
                    clipActionText = currentClip.primaryAction?.label,
                    contentLength = currentClip.duration?.toLong(),
                    searchSort = searchParams?.filters?.sortOrder?.serializedValue,
                    searchTerm = searchParams?.filters?.toQueryString(),
                    adId = currentClip.adId,
                    clipTitle = currentClip.title,
                    advertiserName = currentClip.standardAdMetaData?.advertiserName,
                    adPlacement = "Between Clips",
                    adIndex = currentClip.adIndex,
                    categories = currentClip.categories.map { it.name },
                    collection = clipKey.collection
                )
            )
        }
    }

    /** Total number of clips in the cached feed for the current tab, or 0 when nothing is cached. */
    fun getCachedTotal(): Int {
        // The cache key is the screen's clipKey with its type replaced by the selected tab. For
        // example, selecting the Following tab reads the Following feed's entry.
        val key = clipKey.copy(type = uiStateFlow.value.clipFeedType)
        // These casts throw if the cache use case is backed by a different data source or cache
        // class.
        val dataSource = clipFeedGetFromCacheUseCase.repository.dataSource as ClipFeedLocalDataSource
        val cache = dataSource.cache as ClipFeedMemoryCache
        // The cached entry is mapped afresh on every call, and mute tracking calls this once per
        // event.
        val model: ClipFeedModel? = cache.feeds[key]?.let { CachedClipFeedMapper.map(it) }
        return model?.total.orDefaultZero()
    }

    /**
     * The action runs in viewModelScope, so it is cancelled if the view model is cleared while the
     * dispatch is still in progress.
     */
    fun openAction(activity: Activity, action: Action) {
        viewModelScope.launch(block = ActionDispatcher(this, activity, action))
    }

    override fun onCleared() {
        super.onCleared()
        cleanupHelper.releaseAudioFocus()
        pendingJob?.cancel()
        pendingJob = null
        // Clears the listener on the shared volume holder when this screen's view model goes away.
        volumeChangeManager.listener = null
    }

}
