/*
 * Collects, for one clip feed screen, everything its ClipListViewModel needs and returns a
 * subcomponent that builds that view model on demand. The companion's create reads the object
 * graph, its clips component, the clip repository, the settings service and the user attributes
 * once, then captures them with the screen's arguments in a lambda. Each call to clipListViewModel
 * runs that lambda. So every view model from one subcomponent sits on the same repository, clip
 * cache and settings read at create time, while getting new use-case objects of its own.
 */
package com.torsano.ui.di.compose.clips

import com.torsano.Storyteller
import com.torsano.cliprefactoring.domain.model.clip.ClipFeedModel
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.usecase.clip.AddViewedClipUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.ClipFeedUpdateUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.ClipListenFeedUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.GetAdFrequencyUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.GetAdInitialIndexUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.GetClipAdUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.GetPagingConfigUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.GetUserCustomAttributesSizeUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.SaveClipEntityUseCase
import com.torsano.cliprefactoring.presentation.clip.list.ClipListViewModel
import com.torsano.cliprefactoring.presentation.model.ClipScreenState
import com.torsano.domain.ads.ports.AdsContextListener
import com.torsano.data.ads.HostAdsSource
import com.torsano.data.settings.SettingsRepository2
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.settings.theme.SettingsThemeGetUseCase
import com.torsano.domain.usecases.analytics.PlaybackTimer
import com.torsano.ui.ThemeHolder
import com.torsano.ui.di.DiLocator
import com.torsano.ui.search.SearchQuery

/**
 * The services of one clip feed screen: its view model over the player's clips component.
 */
internal class ClipFeedSubcomponent private constructor(
    private val create: () -> ClipListViewModel,
) {
    /**
     * Each call builds a separate view model with its own use cases and playback timer, so callers
     * that want one view model per screen must keep the one they get.
     */
    fun clipListViewModel(): ClipListViewModel = create()

    companion object {
        fun create(
            startClipId: String,
            key: ClipKey,
            feedModel: ClipFeedModel?,
            searchSource: SearchQuery?,
            theme: UiTheme.Theme?,
            isEmbedded: Boolean,
            openedReason: OpenedReason,
            analyticsHolder: ClipScreenState,
        ): ClipFeedSubcomponent {
            // Only these reads happen at create time; the loading manager and logging service are
            // fetched from their providers inside the lambda, anew on every clipListViewModel
            // call.
            val app = DiLocator.component()
            val clips = app.clipsComponent()
            val repository = clips.clipRepository
            // The same settings service feeds the paging, ad, ad-frequency and ad-index use cases.
            // Its cast to SettingsRepository2 for the theme use case happens inside the lambda, so
            // a mismatched type shows up only when a view model is built, not here.
            val settings = app.settingsServiceProvider.get()
            val userAttributes = app.userAttributesSharedPrefsProvider.get()
            return ClipFeedSubcomponent {
                // restored is false for every view model built here. The add-viewed use case
                // appends ids to the cache's recentIds while synchronised on the cache object
                // itself, so it is serialised against other code that locks that same cache. The
                // theme holder gets the global UI theme resolved for the AUTO style, independent
                // of the theme argument.
                ClipListViewModel(
                    startClipId = startClipId,
                    clipFeedModel = feedModel,
                    clipKey = key,
                    source = searchSource,
                    theme = theme,
                    restored = false,
                    openedReason = openedReason,
                    clipAnalyticsHolder = analyticsHolder,
                    clipFeedUpdateUseCase = ClipFeedUpdateUseCase(repository),
                    clipListenFeedUseCase = ClipListenFeedUseCase(clips.clipCache),
                    loadingManager = app.loadingManagerProvider.get(),
                    clipAddViewedUseCase = AddViewedClipUseCase { ids -> synchronized(clips.clipCache) { clips.clipCache.recentIds.addAll(ids) } },
                    clipGetPagingConfigUseCase = GetPagingConfigUseCase(settings),
                    clipGetAdUseCase = GetClipAdUseCase(settings, HostAdsSource(app.adModulesRepositoryProvider.get())),
                    clipGetAdFrequencyUseCase = GetAdFrequencyUseCase(settings),
                    clipGetAdInitialIndexUseCase = GetAdInitialIndexUseCase(settings),
                    adsContextProvider = AdsContextListener(app.loggingServiceProvider.get()),
                    themeHolder = ThemeHolder(
                        Storyteller.globalUiThemeOrDefault().activeTheme(app.appContext, StorytellerListViewStyle.AUTO)
                    ),
                    settingsThemeGetUseCase = SettingsThemeGetUseCase(settings as SettingsRepository2),
                    clipAnalyticsManager = clips.clipAnalytics,
                    clipAdsAnalyticsManager = clips.adAnalytics,
                    durationViewedManager = PlaybackTimer(),
                    clipSaveEntityUseCase = SaveClipEntityUseCase(repository),
                    userCustomAttributesGetSizeUseCase = GetUserCustomAttributesSizeUseCase(userAttributes),
                    loggingService = app.loggingServiceProvider.get(),
                    userAttributes = userAttributes,
                    audioPlaybackState = clips.audioPlaybackState,
                )
            }
        }
    }
}
