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
import com.torsano.ui.di.AppComponent

/**
 * The clips player's services for one player screen, over the SDK's object graph: the clip
 * repository on the shared clip cache, the clip and ad trackers, the audio state and volume keys.
 */
class ClipsComponent(val appComponent: AppComponent) {
    val clipCache: ClipDataCache get() = appComponent.clipFeedCacheStorageProvider.get() as ClipDataCache

    val clipRepository: ClipRepository by lazy {
        ClipRepositoryImpl(
            ClipFeedRepository(appComponent.apiServiceProvider.get() as ClipApiService),
            ClipCacheDataSource2(appComponent.appContext, clipCache),
            clipCache,
            appComponent.userAttributesSharedPrefsProvider.get(),
            appComponent.userServiceProvider.get(),
        )
    }

    private val daemonController get() = appComponent.interactionsDaemonControllerProvider.get()

    internal val clipAnalytics: ClipAnalyticsTracker3 by lazy {
        ClipAnalyticsTracker3(appComponent.userServiceProvider.get(), appComponent.interactionServiceProvider.get(), daemonController)
    }

    internal val adAnalytics: AdAnalyticsTracker by lazy {
        AdAnalyticsTracker(appComponent.userServiceProvider.get(), appComponent.interactionServiceProvider.get(), daemonController)
    }

    val audioPlaybackState: AudioPlaybackState get() = appComponent.audioPlaybackStateProvider.get()

    private val volume = VolumeProvider()

    fun volumeProvider(): VolumeProvider = volume
}
