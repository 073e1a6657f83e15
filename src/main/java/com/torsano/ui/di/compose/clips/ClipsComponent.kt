/*
 * Exposes the clip player's services for one screen from an AppComponent, with three lifetimes.
 * The repository, both trackers and the screen-event dispatcher are built lazily once per
 * instance. The clip cache, audio state and interaction daemon controller are read from the
 * graph's providers on every access, and the volume provider is made with the instance.
 * clipViewModel combines these into a view model per clip page, so all pages of one instance share
 * the repository, trackers and event dispatcher but get their own player service and playback
 * timer.
 */
package com.torsano.ui.di.compose.clips

import com.torsano.cliprefactoring.data.cache.ClipDataCache
import com.torsano.cliprefactoring.data.datasource.clip.ClipCacheDataSource2
import com.torsano.cliprefactoring.data.datasource.clip.ClipFeedRepository
import com.torsano.cliprefactoring.data.remote.api.ClipApiService
import com.torsano.cliprefactoring.data.repository.ClipRepositoryImpl
import com.torsano.cliprefactoring.domain.providers.VolumeProvider
import com.torsano.cliprefactoring.domain.repository.ClipRepository
import com.torsano.domain.audio.AudioPlaybackState
import com.torsano.domain.usecases.analytics.AdAnalyticsTracker
import com.torsano.domain.usecases.analytics.ClipAnalyticsTracker3
import androidx.lifecycle.ViewModel
import com.torsano.cliprefactoring.presentation.clip.navigation.ClipNavViewModel
import com.torsano.ui.ThemeHolder
import com.torsano.ui.di.AppComponent
import com.torsano.Storyteller
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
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
import com.torsano.cliprefactoring.presentation.clip.single.ClipViewModel
import com.torsano.data.ads.StorytellerDelegateProvider
import com.torsano.data.settings.SettingsRepository2
import com.torsano.device.clip.share.ClipShareFactory
import com.torsano.domain.clips.share.GetSharingTextUseCase
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.settings.theme.SettingsThemeGetUseCase
import com.torsano.domain.usecases.analytics.AnalyticsSession
import com.torsano.domain.usecases.analytics.PlaybackTimer
import com.torsano.ui.pager.screenevents.ScreenEventDispatcher
import com.torsano.ui.player.ExoPlayerServiceImpl
import com.torsano.ui.search.SearchQuery

/**
 * The clips player's services for one player screen, over the SDK's object graph: the clip
 * repository on the shared clip cache, the clip and ad trackers, the audio state and volume keys.
 * A list of clip tiles has its own component (ClipsEntryPointComponent) with its own view model.
 */
open class ClipsComponent(val appComponent: AppComponent) {
    /**
     * Read from the provider and cast on every access, not held. The repository, the shared-counts
     * use case and the feed screen's viewed-ids lock all go through this getter, so they act on
     * one cache only while the provider keeps returning the same object.
     */
    val clipCache: ClipDataCache get() = appComponent.clipFeedCacheStorageProvider.get() as ClipDataCache

    /**
     * Built on first access and then kept. The cache it received at that moment stays in use even
     * if clipCache later returns a different object.
     */
    val clipRepository: ClipRepository by lazy {
        // The remote source gets the API service cast to ClipApiService, so a provider returning
        // another type fails on first access to clipRepository.
        ClipRepositoryImpl(
            ClipFeedRepository(appComponent.apiServiceProvider.get() as ClipApiService),
            ClipCacheDataSource2(appComponent.appContext, clipCache),
            clipCache,
            appComponent.userAttributesSharedPrefsProvider.get(),
            appComponent.userServiceProvider.get(),
        )
    }

    /**
     * A getter, so each tracker takes whatever controller the provider returns at the moment that
     * tracker is built.
     */
    private val daemonController get() = appComponent.interactionsDaemonControllerProvider.get()

    /**
     * Lazy, so one tracker instance serves every ClipViewModel built by this component and any
     * other reader of clipAnalytics.
     */
    internal val clipAnalytics: ClipAnalyticsTracker3 by lazy {
        ClipAnalyticsTracker3(appComponent.userServiceProvider.get(), appComponent.interactionServiceProvider.get(), daemonController)
    }

    /**
     * Built the same way as the clip tracker but kept as a separate instance; both trackers
     * receive the same user, interaction and daemon services.
     */
    internal val adAnalytics: AdAnalyticsTracker by lazy {
        AdAnalyticsTracker(appComponent.userServiceProvider.get(), appComponent.interactionServiceProvider.get(), daemonController)
    }

    /**
     * Forwarded to the provider on each read rather than stored, so callers always see the graph's
     * current audio state object.
     */
    val audioPlaybackState: AudioPlaybackState get() = appComponent.audioPlaybackStateProvider.get()

    /**
     * Created with the component, so every volumeProvider call on one instance returns the same
     * provider.
     */
    private val volume = VolumeProvider()

    fun volumeProvider(): VolumeProvider = volume

    /**
     * One dispatcher per component, passed as screenEventsFlow to every clip page, so all pages of
     * one screen observe the same event source.
     */
    private val screenEvents by lazy { ScreenEventDispatcher() }

    /** The view model of the component's screen: the player's navigation state. */
    open fun createViewModel(): ViewModel = ClipNavViewModel(this)

    /** The view model of one clip's page: its like, share, follow and subtitle controls. */
    internal fun clipViewModel(clip: ClipModel, key: ClipKey, theme: UiTheme.Theme?, searchParams: SearchQuery?, position: Int): ClipViewModel {
        // The settings service is cast once and reused for the theme, subtitle-enabled and
        // sharing-text use cases.
        val settings = appComponent.settingsServiceProvider.get() as SettingsRepository2
        // The like store and the global subtitle storage are fetched per call. Liking goes through
        // setLiked(ids, true), while unliking is handed the store whole.
        val likes = appComponent.clipLikeStoreProvider.get()
        val subtitles = appComponent.clipSubtitleGlobalStorageProvider.get()
        // settingsTheme is passed as null, and the theme holder uses the global theme resolved for
        // the AUTO style. Follow, unfollow, follow status, shared count and subtitles all go
        // through the single lazy repository. Shared counts are written to the sharedCounts of the
        // cache returned at this call.
        return ClipViewModel(
            clip = clip,
            clipKey = key,
            theme = theme,
            settingsTheme = null,
            searchParams = searchParams,
            clipPosition = position,
            themeHolder = ThemeHolder(Storyteller.globalUiThemeOrDefault().activeTheme(appComponent.appContext, StorytellerListViewStyle.AUTO)),
            settingsThemeGetUseCase = SettingsThemeGetUseCase(settings),
            clipGetSharedCountUseCase = ClipGetSharedCountUseCase(clipRepository),
            clipSubtitleIsEnabledUseCase = ClipSubtitleIsEnabledUseCase(settings),
            exoPlayerService = ExoPlayerServiceImpl(appComponent.appContext),
            clipContainsLikedUseCase = ClipContainsLikedUseCase(likes),
            clipFollowableCategoryFollowUseCase = ClipFollowCategoryUseCase(clipRepository),
            clipFollowableCategoryUnfollowUseCase = ClipUnfollowCategoryUseCase(clipRepository),
            clipFollowableCategoryGetStatusUseCase = ClipFollowStatusUseCase(clipRepository),
            storytellerDelegateProvider = StorytellerDelegateProvider,
            clipAddLikedUseCase = ClipAddLikedUseCase { ids -> likes.setLiked(ids, true) },
            clipRemoveLikedUseCase = ClipRemoveLikedUseCase(likes),
            clipAddSharedUseCase = ClipAddSharedUseCase(clipCache.sharedCounts),
            clipSharingManager = ClipShareFactory(
                { appComponent.appContext }, appComponent.loggingServiceProvider,
                { GetSharingTextUseCase(settings) }, appComponent.searchDelegateProvider,
            ).get(),
            clipGetSubtitlesUseCase = ClipGetSubtitlesUseCase(clipRepository),
            clipSubtitleGlobalSetUseCase = ClipSetSubtitleGlobalUseCase(subtitles),
            clipSubtitleGlobalEnabledUseCase = ClipSubtitleGlobalEnabledUseCase(subtitles),
            playbackAnalyticsUseCases = object : AnalyticsSession {},
            durationViewedManager = PlaybackTimer(),
            clipAnalyticsManager = clipAnalytics,
            clipAdsAnalyticsManager = adAnalytics,
            screenEventsFlow = screenEvents,
        )
    }
}
