/*
 * Builds the SDK's services on demand and wires them together: each single provider wraps a lazy,
 * so its first get constructs the service, calling other providers' get for what it needs, and
 * every later get returns that same object. The plain Provider fields build nothing themselves;
 * they forward to another provider, at times with a cast, so one instance answers under several
 * types. Construction therefore follows the order of first use, not of declaration, and no
 * provider builds its service while AppComponent is constructed. clipsComponent and
 * clipRepository() instead make new objects on every call.
 */
package com.torsano.ui.di

import android.app.Application
import android.content.Context
import com.torsano.cliprefactoring.data.cache.CacheMemoryStorage
import com.torsano.cliprefactoring.data.cache.ClipDataCache
import com.torsano.data.ComponentRegistry
import com.torsano.data.ComponentRegistryImpl
import com.torsano.data.SingleStoryDataSource
import com.torsano.data.StoriesRepository
import com.torsano.data.ads.AdModulesRepository
import com.torsano.data.clips.ClipsRepository
import com.torsano.data.interactions.InteractionService
import com.torsano.data.interactions.InteractionServiceImpl
import com.torsano.data.interactions.daemons.InteractionsDaemonController
import com.torsano.data.platform.LoggingService
import com.torsano.data.platform.LoggingServiceImpl
import com.torsano.data.settings.SettingsService
import com.torsano.data.settings.SettingsServiceImpl
import com.torsano.data.storage.HasSharedPrefs
import com.torsano.data.storage.SharedPrefsService
import com.torsano.data.storage.UserManager
import com.torsano.data.storage.UserService
import com.torsano.data.storage.UserServiceImpl
import com.torsano.data.stories.ClipLikesRemoteSource
import com.torsano.data.stories.ClipStatusCache
import com.torsano.data.stories.InMemoryClipLikeServiceImpl
import com.torsano.data.stories.InMemoryClipShareService
import com.torsano.data.stories.PageStatusCache
import com.torsano.data.stories.ReadPagesRemoteSource
import com.torsano.data.stories.StatusRepository
import com.torsano.data.stories.StoryStatusCache
import com.torsano.data.stories.StoryStatusRepository
import com.torsano.data.stories.UserStatusCache
import com.torsano.device.init.StorytellerInitializer
import com.torsano.device.userattibutes.UserAttributesSharedPrefs
import com.torsano.domain.usecases.analytics.SdkInitializationAnalyticsTracker
import com.torsano.domain.usecases.analytics.SdkInitializationAnalyticsTrackerImpl
import com.torsano.domain.usecases.interactions.ClearStatusStoresUseCase
import com.torsano.domain.usecases.interactions.SaveUserActivityStatusUseCase
import androidx.media3.exoplayer.ExoPlayer
import com.torsano.domain.usecases.attributes.UserAttributes
import com.torsano.remote.api.ApiClient
import com.torsano.remote.card.CardService
import com.torsano.ui.compose.components.cards.exoplayerfactory.CardExoPlayerFactory
import com.torsano.remote.api.ApiService
import com.torsano.remote.api.interceptors.ApiKeyInterceptor
import com.torsano.ui.debugtools.DebugStorageFactory
import com.torsano.ui.debugtools.DebugTools
import com.torsano.ui.debugtools.DebugToolsImpl
import com.torsano.ui.util.UiUtils
import com.torsano.ui.common.LoadingManager
import com.torsano.cliprefactoring.domain.providers.ClipProviderHolder
import com.torsano.ui.di.compose.clips.ClipsComponent
import com.torsano.cliprefactoring.domain.repository.ClipRepository
import com.torsano.data.settings.SettingsRepository2
import com.torsano.domain.settings.theme.SettingsThemeGetUseCase
import com.torsano.domain.audio.AudioModule
import com.torsano.domain.audio.AudioPlaybackState
import com.torsano.ui.di.modules.LifecycleOwnerModule
import com.torsano.ui.list.clips.StorytellerClipsControllerManager
import com.torsano.data.storage.PreferenceService
import com.torsano.domain.ads.ports.AdsContextListener
import com.torsano.domain.ads.ports.AdsContextProvider
import com.torsano.ui.customviews.StorytellerPlayer
import com.torsano.ui.customviews.StorytellerPlayerImpl
import com.torsano.ui.pager.AudioFocusManager
import com.torsano.ui.pager.PagerComponentHolder
import com.torsano.ui.pager.PlayerSettings
import com.torsano.ui.list.StorytellerSearchDelegate
import javax.inject.Provider
import com.torsano.Storyteller
import com.torsano.data.ads.DefaultStorytellerDelegateSource
import com.torsano.data.ads.StorytellerDelegateProvider
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.cliprefactoring.domain.usecase.clip.ClipLikeStore
import com.torsano.cliprefactoring.domain.usecase.clip.ClipSubtitleGlobalStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

/**
 * The SDK's object graph: one instance of each service for the process, handed out by providers
 * (fields, so that the Java components read them too). DiLocator holds the one AppComponent.
 */
class AppComponent(@JvmField val application: Application) {

    /**
     * Both context fields are the Application itself, so services holding them live as long as the
     * process and hold no activity.
     */
    @JvmField val appContext: Context = application
    @JvmField val context: Context = application
    /**
     * The component under two more names, for code that asks the graph for itself.
     */
    @JvmField val appComponent: AppComponent = this
    @JvmField val dependencies: AppComponent = this

    /**
     * ignoreUnknownKeys lets payloads carry fields the models lack without failing decoding; with
     * explicitNulls false, null properties are left out when encoding and absent nullable ones
     * decode as null.
     */
    @JvmField val json = Json { ignoreUnknownKeys = true; explicitNulls = false }

    @JvmField val loggingServiceProvider: Provider<LoggingService> = single { LoggingServiceImpl() }
    /**
     * A getter, so every read goes through the provider and returns the same LoggingServiceImpl.
     */
    val loggingService: LoggingService get() = loggingServiceProvider.get()
    /**
     * The SupervisorJob keeps one failing coroutine from cancelling the scope or the other
     * coroutines that share it.
     */
    @JvmField val ioCoroutineScopeProvider: Provider<CoroutineScope> =
        single { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
    /**
     * Main.immediate runs at once when already on the main thread instead of posting to it.
     */
    @JvmField val mainImmediateCoroutineScopeProvider: Provider<CoroutineScope> =
        single { CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate) }

    /**
     * The one SharedPrefsService; prefsServiceProvider, preferenceServiceProvider and the debug
     * tools get this same object under other types.
     */
    internal val sharedPrefsServiceProvider: Provider<SharedPrefsService> = single { SharedPrefsService(application, json) }
    /**
     * A plain Provider, not single, because sharedPrefsServiceProvider already keeps the instance;
     * each get returns it typed as HasSharedPrefs.
     */
    @JvmField val prefsServiceProvider: Provider<HasSharedPrefs> = Provider { sharedPrefsServiceProvider.get() }
    internal val userServiceProvider: Provider<UserServiceImpl> = single { UserServiceImpl(sharedPrefsServiceProvider.get()) }
    /**
     * Returns the same UserServiceImpl as userServiceProvider, typed as UserService.
     */
    @JvmField val sessionProvider: Provider<UserService> = Provider { userServiceProvider.get() }
    @JvmField val userAttributesSharedPrefsProvider: Provider<UserAttributesSharedPrefs> =
        single { UserAttributesSharedPrefs(application) }

    @JvmField val uiUtilsProvider: Provider<UiUtils> = single { UiUtils(application) }
    /**
     * The interceptor is built with the shared prefs, logging and UI helpers, all made by their
     * own providers on this first get.
     */
    @JvmField val apiKeyInterceptorProvider: Provider<ApiKeyInterceptor> = single {
        ApiKeyInterceptor(sharedPrefsServiceProvider.get(), loggingServiceProvider.get(), uiUtilsProvider.get())
    }
    /**
     * One API client for the process; each service below that talks to the server gets this same
     * instance.
     */
    @JvmField val apiServiceProvider: Provider<ApiService> = single { ApiClient.create(apiKeyInterceptorProvider.get()) }
    /**
     * Another name for the same ApiService, not a second client.
     */
    @JvmField val homeApiProvider: Provider<ApiService> = apiServiceProvider

    @JvmField val settingsServiceProvider: Provider<SettingsService> =
        single { SettingsServiceImpl(apiServiceProvider.get(), loggingServiceProvider.get()) }
    @JvmField val sdkInitializationAnalyticsUseCasesProvider: Provider<SdkInitializationAnalyticsTracker> =
        single { SdkInitializationAnalyticsTrackerImpl(loggingServiceProvider.get()) }
    /**
     * LifecycleOwnerModule is asked for its value only on the first get, not when the component is
     * created.
     */
    @JvmField val storytellerInitializerProvider: Provider<StorytellerInitializer> =
        single { StorytellerInitializer(LifecycleOwnerModule.INSTANCE.get(), loggingServiceProvider.get()) }
    @JvmField val adModulesRepositoryProvider: Provider<AdModulesRepository> = single { AdModulesRepository() }

    @JvmField val interactionServiceProvider: Provider<InteractionService> = single { InteractionServiceImpl() }
    @JvmField val httpClientProvider: Provider<OkHttpClient> = single { OkHttpClient() }
    /**
     * Needs the interaction service, API, HTTP client, logging and application; the first get
     * builds whichever of these are not yet built.
     */
    @JvmField val interactionsDaemonControllerProvider: Provider<InteractionsDaemonController> = single {
        InteractionsDaemonController(
            interactionServiceProvider.get(), apiServiceProvider.get(), httpClientProvider.get(), loggingServiceProvider.get(), application,
        )
    }
    /**
     * A ClipDataCache handed out as CacheMemoryStorage; UserManager receives this same cache.
     */
    @JvmField val clipFeedCacheStorageProvider: Provider<CacheMemoryStorage> = single { ClipDataCache() }
    /**
     * One like service shared by the status repository, the activity-saving use case and
     * ClipLikeStore, so a like recorded through one is seen by the others.
     */
    @JvmField val inMemoryClipLikeServiceProvider: Provider<InMemoryClipLikeServiceImpl> = single { InMemoryClipLikeServiceImpl() }
    /**
     * The anonymous share service is created inside the lazy, so it too exists once.
     */
    internal val statusRepositoryProvider: Provider<StatusRepository> = single {
        UserStatusCache(sharedPrefsServiceProvider.get(), inMemoryClipLikeServiceProvider.get(), object : InMemoryClipShareService {})
    }
    internal val storyStatusRepositoryProvider: Provider<StoryStatusRepository> =
        single { StoryStatusRepository(statusRepositoryProvider.get()) }
    @JvmField val storyStatusCacheProvider: Provider<StoryStatusCache> = single { StoryStatusCache() }
    @JvmField val pageStatusCacheProvider: Provider<PageStatusCache> = single { PageStatusCache() }
    @JvmField val clipStatusCacheProvider: Provider<ClipStatusCache> = single { ClipStatusCache() }
    /**
     * Gets the same three status caches the providers above hand out, so clearing through it
     * reaches the caches other services read.
     */
    internal val clearStatusStoresUseCaseProvider: Provider<ClearStatusStoresUseCase> = single {
        ClearStatusStoresUseCase(
            sharedPrefsServiceProvider.get(), storyStatusRepositoryProvider.get(),
            storyStatusCacheProvider.get(), pageStatusCacheProvider.get(), clipStatusCacheProvider.get(),
        )
    }
    /**
     * Holds the shared prefs, user service, interaction service, the status-clearing use case and
     * the clip feed cache, all singletons of this graph.
     */
    internal val userManagerProvider: Provider<UserManager> = single {
        UserManager(
            sharedPrefsServiceProvider.get(), userServiceProvider.get(), interactionServiceProvider.get(),
            clearStatusStoresUseCaseProvider.get(), clipFeedCacheStorageProvider.get(),
        )
    }
    /**
     * Shares the status repository and in-memory like service with the status caches above.
     */
    internal val saveUserActivityStatusUseCaseProvider: Provider<SaveUserActivityStatusUseCase> = single {
        SaveUserActivityStatusUseCase(
            sharedPrefsServiceProvider.get(), statusRepositoryProvider.get(), inMemoryClipLikeServiceProvider.get(),
            apiServiceProvider.get(), userServiceProvider.get(), loggingServiceProvider.get(),
        )
    }
    @JvmField val readPagesRemoteSourceProvider: Provider<ReadPagesRemoteSource> =
        single { ReadPagesRemoteSource(apiServiceProvider.get(), userServiceProvider.get()) }
    @JvmField val clipLikesRemoteSourceProvider: Provider<ClipLikesRemoteSource> =
        single { ClipLikesRemoteSource(apiServiceProvider.get(), userServiceProvider.get()) }
    /**
     * Shares the in-memory like service and runs its work in the shared IO scope.
     */
    internal val clipLikeStoreProvider: Provider<ClipLikeStore> = single {
        ClipLikeStore(
            inMemoryClipLikeServiceProvider.get(), apiServiceProvider.get(), userServiceProvider.get(),
            loggingServiceProvider.get(), ioCoroutineScopeProvider.get(),
        )
    }
    internal val clipSubtitleGlobalStorageProvider: Provider<ClipSubtitleGlobalStorage> = single { ClipSubtitleGlobalStorage() }

    /**
     * DebugStorageFactory receives a lambda that yields the shared prefs service, and what its get
     * returns goes to DebugToolsImpl.
     */
    @JvmField val debugToolsProvider: Provider<DebugTools> =
        single { DebugToolsImpl(DebugStorageFactory { sharedPrefsServiceProvider.get() }.get()) }

    /**
     * The registry receives this component itself; clipsControllerManagerProvider and
     * containerManagerProvider hand out this same registry.
     */
    @JvmField val componentRegistryProvider: Provider<ComponentRegistry> =
        single { ComponentRegistryImpl(this, loggingServiceProvider.get()) }
    @JvmField val searchDelegateProvider: Provider<StorytellerSearchDelegate> = single { StorytellerSearchDelegate() }
    @JvmField val clipsControllerManagerProvider: Provider<StorytellerClipsControllerManager> =
        single { StorytellerClipsControllerManager(componentRegistryProvider.get()) }

    /**
     * The shared StoriesRepository; a stories list builds a separate instance from the same
     * services.
     */
    internal val storiesRepositoryProvider: Provider<StoriesRepository> = single {
        StoriesRepository(
            apiServiceProvider.get(), settingsServiceProvider.get(), statusRepositoryProvider.get(), ioCoroutineScopeProvider.get(),
        )
    }
    @JvmField val clipsRepositoryProvider: Provider<ClipsRepository> = single { ClipsRepository(apiServiceProvider.get()) }
    /**
     * The repositories come in lazy wrappers, so building the data source does not build them;
     * each is fetched from its provider on its first use.
     */
    internal val singleStoryDataSourceProvider: Provider<SingleStoryDataSource> = single {
        SingleStoryDataSource(
            lazy { storiesRepositoryProvider.get() }, lazy { clipsRepositoryProvider.get() },
            apiServiceProvider.get(), ioCoroutineScopeProvider.get(),
        )
    }

    // story player
    @JvmField val storytellerPlayerProvider: Provider<StorytellerPlayer> =
        single { StorytellerPlayerImpl(application, loggingServiceProvider.get()) }
    /**
     * One LoadingManager for the process.
     */
    @JvmField val loadingManagerProvider: Provider<LoadingManager> = single { LoadingManager() }
    /**
     * The same SharedPrefsService, typed as PreferenceService.
     */
    @JvmField val preferenceServiceProvider: Provider<PreferenceService> = Provider { sharedPrefsServiceProvider.get() }
    @JvmField val playerSettingsProvider: Provider<PlayerSettings> = single { PlayerSettings() }
    /**
     * The same registry as componentRegistryProvider under another name.
     */
    @JvmField val containerManagerProvider: Provider<ComponentRegistry> = Provider { componentRegistryProvider.get() }
    @JvmField val adsContextProviderProvider: Provider<AdsContextProvider> =
        single { AdsContextListener(loggingServiceProvider.get()) }
    /**
     * Built on the application context, so it lives as long as the process.
     */
    @JvmField val storyAudioFocusManagerProvider: Provider<AudioFocusManager> = single { AudioFocusManager(application) }
    /**
     * An object with no overrides, made once.
     */
    @JvmField val playbackTrackerProvider: Provider<PagerComponentHolder> = single { object : PagerComponentHolder {} }
    /**
     * Casts the settings service on every get; settingsServiceProvider builds a
     * SettingsServiceImpl, so the result is that same instance.
     */
    @JvmField val settingsRepositoryProvider: Provider<SettingsServiceImpl> =
        Provider { settingsServiceProvider.get() as SettingsServiceImpl }

    // clips player
    @JvmField val clipProviderHolderProvider: Provider<ClipProviderHolder> = single { ClipProviderHolder() }
    /**
     * AudioModule is asked once, on the first get, and its answer is kept.
     */
    @JvmField val audioPlaybackStateProvider: Provider<AudioPlaybackState> = single { AudioModule.INSTANCE.get() }

    // cards
    @JvmField val cardApiProvider: Provider<CardService> = Provider { apiServiceProvider.get() as CardService }
    /**
     * The same UserAttributesSharedPrefs, typed as UserAttributes.
     */
    @JvmField val userAttributesProvider: Provider<UserAttributes> = Provider { userAttributesSharedPrefsProvider.get() }
    /**
     * One factory, but each call of its lambda builds a new ExoPlayer on the context it is given,
     * apart from the story player's.
     */
    @JvmField val exoPlayerFactoryProvider: Provider<CardExoPlayerFactory> =
        single { CardExoPlayerFactory { context -> ExoPlayer.Builder(context).build() } }

    // clips player's followable-category screen
    @JvmField val storytellerDelegateSourceProvider: Provider<DefaultStorytellerDelegateSource> = single { DefaultStorytellerDelegateSource() }
    /**
     * Returns StorytellerDelegateProvider itself on every get.
     */
    @JvmField val storytellerDelegateProviderProvider: Provider<StorytellerDelegateProvider> = Provider { StorytellerDelegateProvider }
    /** The SDK's theme: the host's global theme (or the default) in the system's day or night mode. */
    val theme: UiTheme.Theme get() = Storyteller.globalUiThemeOrDefault().activeTheme(appContext, StorytellerListViewStyle.AUTO)
    /** A clip repository kept for the use cases that share one (clipRepository() makes a new one each time). */
    val clipRepository: ClipRepository by lazy { clipRepository() }

    /** The clips player's services for one player screen. */
    fun clipsComponent(): ClipsComponent = ClipsComponent(this)

    /** A clip repository on the shared clip cache. */
    fun clipRepository(): ClipRepository = clipsComponent().clipRepository

    /**
     * settingsThemeGetUseCase builds a new use case on every call, over the one settings service
     * cast to SettingsRepository2.
     */
    companion object {
        /** The use case of the server's settings theme. */
        @JvmStatic
        fun settingsThemeGetUseCase(component: AppComponent): SettingsThemeGetUseCase =
            SettingsThemeGetUseCase(component.settingsServiceProvider.get() as SettingsRepository2)

        /** A provider that builds its instance on first use and then keeps it. */
        private fun <T> single(create: () -> T): Provider<T> {
            // The default lazy is synchronized: the first get on any thread runs create once and
            // concurrent first gets share its result; if create throws, nothing is kept and the
            // next get runs it again.
            val instance by lazy(create)
            // The Provider captures the delegated local, so every get reads the same lazy.
            return Provider { instance }
        }
    }
}
