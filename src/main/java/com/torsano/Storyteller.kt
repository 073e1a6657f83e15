/*
 * Serves as the SDK's single public entry point. It resolves its collaborators from DiLocator's
 * component on each access, keeps process-wide tracking switches in atomic flags, and routes open
 * requests for categories, clip collections, sheets, pages, stories and deep links to the data
 * sources and activities that show them. initialize runs an InitializeBlock either at once or when
 * the initializer's lifecycle reaches STARTED. settingsLoaded and settingsNotLoaded then set
 * isInitialized, which the count queries check before asking any repository. setUser hashes caller
 * ids, resolves an anonymous user otherwise, and resets every per-user cache when the stored user
 * changes.
 */
package com.torsano

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.torsano.cliprefactoring.data.cache.CacheMemoryStorage
import com.torsano.cliprefactoring.data.cache.ClipDataCache
import com.torsano.cliprefactoring.presentation.clip.ClipActivityBase
import com.torsano.data.ClipLaunchTarget
import com.torsano.data.ComponentRegistry
import com.torsano.data.OpenCategoryCoroutine
import com.torsano.data.OpenStoryByExternalIdCoroutine
import com.torsano.data.ScopeHandle
import com.torsano.data.SingleStoryDataSource
import com.torsano.data.StoryListSource
import com.torsano.data.StoryLookupResult
import com.torsano.data.ads.AdModulesRepository
import com.torsano.data.clips.ClipsRepository
import com.torsano.data.interactions.InteractionService
import com.torsano.data.interactions.InteractionServiceImpl
import com.torsano.data.platform.LoggingService
import com.torsano.data.settings.SettingsService
import com.torsano.data.settings.SettingsServiceImpl
import com.torsano.data.settings.UserIdHasher
import com.torsano.data.storage.HasSharedPrefs
import com.torsano.data.storage.SharedPrefsService
import com.torsano.data.storage.UserManager
import com.torsano.data.stories.ClipStatusCache
import com.torsano.data.stories.PageStatusCache
import com.torsano.data.stories.StoryStatusCache
import com.torsano.data.stories.StoryStatusRepository
import com.torsano.device.init.InitializerStartedCoroutine
import com.torsano.device.init.StorytellerInitializer
import com.torsano.device.userattibutes.UserAttributesSharedPrefs
import com.torsano.domain.ads.ports.StorytellerModule
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.DisabledFunctionalFeature
import com.torsano.domain.entities.Environment
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.InteractionSession
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.SearchFrom
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.UserInput
import com.torsano.domain.entities.UserStatusStore
import com.torsano.domain.entities.theme.builders.ThemeType
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.entities.theme.builders.UiThemeBuilder
import com.torsano.domain.usecases.analytics.SdkInitializationAnalyticsTracker
import com.torsano.domain.usecases.analytics.SdkInitializationAnalyticsTrackerImpl
import com.torsano.domain.usecases.attributes.UserAttributes
import com.torsano.domain.usecases.interactions.ClearStatusStoresUseCase
import com.torsano.domain.usecases.interactions.SaveUserActivityStatusUseCase
import com.torsano.remote.api.interceptors.ApiKeyInterceptor
import com.torsano.ui.bottomsheet.instant.InstantSheetFragment
import com.torsano.ui.common.DeepLinks
import com.torsano.ui.common.lifecycle.ApplicationLifecycleListener
import com.torsano.ui.di.DiLocator
import com.torsano.ui.list.StorytellerDelegate
import com.torsano.ui.list.StorytellerModuleDelegateWrapper
import com.torsano.ui.list.clips.StorytellerClipsControllerManager
import com.torsano.ui.search.SearchActivity
import com.torsano.ui.search.SearchQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Provider

/**
 * Holds no instance state; all behaviour sits in the companion object, while the nested
 * configuration types are declared on the class itself.
 */
class Storyteller {

    /**
     * Accessors typed as Provider hand back the provider itself, so the caller decides when to
     * call get(). The other accessors call get() on every read.
     */
    companion object {

        /**
         * The version of the SDK
         */
        val version: String
            get() = "10.13.6-alpha.1"

        /**
         * Reads DiLocator.component() anew on each access instead of caching it; the same holds
         * for every accessor down to userManager.
         */
        internal val apiKeyInterceptor: Provider<ApiKeyInterceptor>
            get() = DiLocator.component().apiKeyInterceptorProvider

        internal val appContext: Context
            get() = DiLocator.component().appContext

        private val clearStatusStoresUseCase: Provider<ClearStatusStoresUseCase>
            get() = DiLocator.component().clearStatusStoresUseCaseProvider

        /**
         * Calls get() inside the getter, so each read asks the provider again rather than reusing
         * an earlier instance.
         */
        private val clipFeedCacheStorage: CacheMemoryStorage
            get() = DiLocator.component().clipFeedCacheStorageProvider.get()

        private val interactionService: Provider<InteractionService>
            get() = DiLocator.component().interactionServiceProvider

        internal val loggingService: LoggingService
            get() = DiLocator.component().loggingServiceProvider.get()

        internal val prefsService: Provider<HasSharedPrefs>
            get() = DiLocator.component().prefsServiceProvider

        internal val saveUserActivityStatusUseCase: Provider<SaveUserActivityStatusUseCase>
            get() = DiLocator.component().saveUserActivityStatusUseCaseProvider

        private val sdkInitializationAnalyticsUseCases: Provider<SdkInitializationAnalyticsTracker>
            get() = DiLocator.component().sdkInitializationAnalyticsUseCasesProvider

        internal val settingsService: SettingsService
            get() = DiLocator.component().settingsServiceProvider.get()

        internal val singleStoryDataSource: Provider<SingleStoryDataSource>
            get() = DiLocator.component().singleStoryDataSourceProvider

        private val storytellerClipsControllerManager: Provider<StorytellerClipsControllerManager>
            get() = DiLocator.component().clipsControllerManagerProvider

        private val storytellerDatasourceManager: Provider<ComponentRegistry>
            get() = DiLocator.component().componentRegistryProvider

        private val storytellerInitializer: Provider<StorytellerInitializer>
            get() = DiLocator.component().storytellerInitializerProvider

        /**
         * Background scope on which loadSettings, saveRemoteUserActivityStore and dismissPlayer
         * launch their coroutines.
         */
        private val storytellerIoCoroutineScope: CoroutineScope
            get() = DiLocator.component().ioCoroutineScopeProvider.get()

        /**
         * Scope on which resumePlayer launches ResumePlayerCoroutine.
         */
        private val storytellerMainImmediateCoroutineScope: CoroutineScope
            get() = DiLocator.component().mainImmediateCoroutineScopeProvider.get()

        internal val userAttributesSharedPrefs: Provider<UserAttributesSharedPrefs>
            get() = DiLocator.component().userAttributesSharedPrefsProvider

        private val userManager: Provider<UserManager>
            get() = DiLocator.component().userManagerProvider

        /**
         * Backs enableStorytellerTracking on user, isEventTrackingEnabled and
         * eventTrackingOptions, so a write through any one of them shows in the others; it starts
         * true like the flags below.
         */
        private val eventTrackingState = AtomicBoolean(true)

        /**
         * Each flag mirrors one field of StorytellerEventTrackingOptions and is written by the
         * eventTrackingOptions setter. Being atomic, a write from one thread is seen by reads on
         * another.
         */
        internal val enabledPersonalization = AtomicBoolean(true)
        internal val enabledOnUserActivityOccurred = AtomicBoolean(true)
        internal val isAdTrackingEnabled = AtomicBoolean(true)
        internal val enabledFullVideoAnalytics = AtomicBoolean(true)
        /**
         * When false, setUser returns without storing or clearing anything, and settingsLoaded
         * skips saving the remote user activity store.
         */
        internal val enabledRemoteViewingStore = AtomicBoolean(true)

        /**
         * The whole list reference is swapped at once by the eventTrackingOptions setter; it
         * starts as an empty list.
         */
        internal val disabledFunctionalFeatures = AtomicReference<List<DisabledFunctionalFeature>>(emptyList())

        /**
         * Exposes the ApplicationLifecycleListener object under an internal name; no new instance
         * is created.
         */
        internal val internalApplicationLifecycleListener = ApplicationLifecycleListener

        /**
         * The setter forwards the value to loggingService, resolved from the component at that
         * moment; reading returns only the stored field.
         */
        var enableLogging = false
            set(value) {
                field = value
                loggingService.enabled = value
            }

        /**
         * Set true by settingsLoaded and false by settingsNotLoaded. getClipsCount and
         * getStoriesCount return 0 while it is false.
         */
        var isInitialized = false
            private set

        /**
         * Readable from anywhere, but writable only inside the module.
         */
        var isPlayerVisible = false
            internal set

        /** Each request closes the player on screen (dismissPlayer). */
        internal val dismissPlayerRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

        /**
         * When null, globalUiThemeOrDefault builds a new default theme on each call instead of
         * storing one here.
         */
        var theme: UiTheme? = null

        /**
         * Assigning a job first cancels the one held before, so this property tracks at most one
         * job; assigning null cancels the current job too.
         */
        private var openClipJob: Job? = null
            set(value) {
                field?.cancel()
                field = value
            }

        /**
         * Same cancel-then-replace rule as openClipJob, kept separately for collection opens.
         */
        private var openCollectionJob: Job? = null
            set(value) {
                field?.cancel()
                field = value
            }

        /**
         * The setter wraps the given delegate in StorytellerModuleDelegateWrapper, so reading it
         * back returns the wrapper, not the assigned object; null stays null.
         */
        var storytellerDelegate: StorytellerDelegate? = null
            set(value) {
                field = value?.let { StorytellerModuleDelegateWrapper(it) }
            }

        /**
         * Besides storing the list, the setter pushes it into the AdModulesRepository from the
         * component, so both hold the same list after each assignment. The cast expects the
         * provider to return an AdModulesRepository.
         */
        var modules: List<StorytellerModule> = emptyList()
            set(value) {
                field = value
                (DiLocator.component().adModulesRepositoryProvider.get() as AdModulesRepository).modules = value
            }

        /**
         * The default answers false for every category.
         */
        var useCustomScreenForCategory: (Category) -> Boolean = { false }

        internal val globalScopeHandle = ScopeHandle("Storyteller object")

        /**
         * Whether Storyteller-generated events are tracked.
         */
        @Deprecated(
            message = "This value will be removed in version 11.0.0",
            replaceWith = ReplaceWith("Storyteller.eventTrackingOptions.enableStorytellerTracking")
        )
        /**
         * Reads the same flag that user.enableStorytellerTracking and
         * eventTrackingOptions.enableStorytellerTracking expose.
         */
        val isEventTrackingEnabled: Boolean
            get() {
                return eventTrackingState.get()
            }

        /**
         * Disables Storyteller event tracking while keeping the other tracking options enabled.
         */
        @Deprecated(
            message = "This function will be removed in version 11.0.0",
            replaceWith = ReplaceWith("Storyteller.eventTrackingOptions = StorytellerEventTrackingOptions(true, false, true, true, true)")
        )
        /**
         * Replaces every switch at once. Personalization, user activity, ad tracking and full
         * video analytics become true and Storyteller tracking false. The remote viewing store and
         * disabled features take their defaults (true and an empty list), so earlier values for
         * those two are reset.
         */
        fun disableEventTracking() {
            eventTrackingOptions = StorytellerEventTrackingOptions(true, false, true, true, true)
        }

        /**
         * Enables all event tracking options.
         */
        @Deprecated(
            message = "This function will be removed in version 11.0.0",
            replaceWith = ReplaceWith("Storyteller.eventTrackingOptions = StorytellerEventTrackingOptions(true, true, true, true, true)")
        )
        /**
         * Assigns the all-default options. This also sets enableRemoteViewingStore back to true
         * and empties disabledFunctionalFeatures.
         */
        fun enableEventTracking() {
            eventTrackingOptions = StorytellerEventTrackingOptions()
        }

        /**
         * Built on first access. Attribute members delegate to the UserAttributesSharedPrefs
         * instance fetched at that moment, and that instance stays bound afterwards. The tracking
         * properties read and write the same atomic flags as eventTrackingOptions.
         */
        val user: StorytellerUser by lazy {
            object : StorytellerUser, UserAttributes by userAttributesSharedPrefs.get() {
                /**
                 * Reading returns currentUserId, which is the empty string. Writing hands the
                 * value to setUser, which hashes and stores it, so the written id is not what a
                 * read returns.
                 */
                override var id: String
                    get() = currentUserId
                    set(value) {
                        setUser(
                            UserInput(value)
                        )
                    }
                override var enablePersonalization: Boolean
                    get() = enabledPersonalization.get()
                    set(value) {
                        enabledPersonalization.set(value)
                    }
                /**
                 * Maps onto enabledOnUserActivityOccurred, the flag behind
                 * eventTrackingOptions.enableUserActivityTracking.
                 */
                override var enableUserActivityTracking: Boolean
                    get() = enabledOnUserActivityOccurred.get()
                    set(value) {
                        enabledOnUserActivityOccurred.set(value)
                    }
                /**
                 * Same flag as isEventTrackingEnabled and the deprecated enable/disable functions.
                 */
                override var enableStorytellerTracking: Boolean
                    get() = eventTrackingState.get()
                    set(value) {
                        eventTrackingState.set(value)
                    }
                override var enableAdTracking: Boolean
                    get() = isAdTrackingEnabled.get()
                    set(value) {
                        isAdTrackingEnabled.set(value)
                    }
                override var enableFullVideoAnalytics: Boolean
                    get() = enabledFullVideoAnalytics.get()
                    set(value) {
                        enabledFullVideoAnalytics.set(value)
                    }
            }
        }

        /**
         * The id of the user being tracked; always empty.
         */
        @Deprecated(
            message = "This property will be removed in version 11.0.0 for VPPA compliance",
            replaceWith = ReplaceWith("\"\"")
        )
        val currentUserId: String
            get() = ""

        /**
         * The current API key being used
         */
        var currentApiKey: String
            get() {
                // Reads the key directly from the default shared preferences. A missing key yields
                // the empty default, and the trailing ?: turns a null from getString into an empty
                // string as well.
                return (prefsService.get() as SharedPrefsService).defaultPrefs.value.getString(
                    "StorytellerPrefs.PREFS_KEY_API_KEY",
                    ""
                ) ?: ""
            }
            /**
             * Storing goes through saveApiKey; only code inside the module can assign it.
             */
            internal set(value) {
                (prefsService.get() as SharedPrefsService).saveApiKey(value)
            }

        /**
         * The current environment being used; an override stored in prefs wins over the default one.
         */
        var currentEnvironment: Environment
            get() {
                // Maps the stored override back by comparing it with each Environment's
                // serializedValue; a missing or unknown string yields null, and then
                // defaultEnvironment() decides. Example: a stored string equal to
                // Environment.STAGING.serializedValue returns STAGING whatever the default is.
                return (prefsService.get() as SharedPrefsService).defaultPrefs.value.getString(
                    "StorytellerPrefs.PREFS_KEY_ENVIRONMENT_OVERRIDE",
                    null
                ).let { serializedValue ->
                    when (serializedValue) {
                        Environment.DEV.serializedValue -> Environment.DEV
                        Environment.STAGING.serializedValue -> Environment.STAGING
                        Environment.PRODUCTION.serializedValue -> Environment.PRODUCTION
                        else -> null
                    }
                } ?: (prefsService.get() as SharedPrefsService).defaultEnvironment()
            }
            /**
             * Writes through saveEnvironmentOverride; only module code can set it.
             */
            internal set(value) {
                (prefsService.get() as SharedPrefsService).saveEnvironmentOverride(value)
            }

        /**
         * Initializes the SDK once the initializer's lifecycle has started.
         *
         * @param apiKey Your Storyteller API key.
         * @param userInput The Storyteller user settings.
         * @param onSuccess Optional initialization success callback.
         * @param onFailure Optional initialization error callback.
         */
        fun initialize(
            apiKey: String,
            userInput: UserInput? = null,
            onSuccess: () -> Unit = {},
            onFailure: (Error) -> Unit = {},
        ) {
            // Resolved once, so the job cancelled below and the job stored later belong to the
            // same initializer instance.
            val initializer = storytellerInitializer.get()
            // Wrapping the work in one block lets the same code run either immediately or after
            // the lifecycle starts.
            val block: () -> Unit = InitializeBlock(userInput, apiKey, onSuccess, onFailure)
            val lifecycle = initializer.lifecycleOwner.lifecycle
            // Cancels a deferred start left by an earlier call, so several initialize calls before
            // the lifecycle starts leave only the latest block scheduled.
            initializer.initJob?.cancel()
            // STARTED or RESUMED both count as started.
            val isStarted = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
            initializer.logger.log("Starting Init " + lifecycle.currentState, "StorytellerInitializer")
            // Already started: the block runs synchronously on the caller's thread before
            // initialize returns.
            if (isStarted) {
                if (initializer.logger.enabled) {
                    Log.i("StorytellerInitializer", "Activity already started - starting immediately")
                }
                block()
            } else {
                if (initializer.logger.enabled) {
                    Log.i("StorytellerInitializer", "Not yet created - scheduling launch when started")
                }
                // Not started yet: the block is launched with launchWhenStarted on the lifecycle's
                // coroutine scope. The job is kept so a later initialize can cancel it, and the
                // scope is cancelled when the lifecycle is destroyed.
                initializer.initJob = lifecycle.coroutineScope
                    .launchWhenStarted(InitializerStartedCoroutine(initializer, block))
            }
        }

        /**
         * Returns at once; the work runs on the IO scope and its outcome reaches the callbacks
         * handed to LoadSettingsCoroutine.
         */
        internal fun loadSettings(onSuccess: () -> Unit, onFailure: (Error) -> Unit) {
            storytellerIoCoroutineScope.launch(block = LoadSettingsCoroutine(onSuccess, onFailure))
        }

        /**
         * Stores the given user, hashing its id; a blank or missing user falls back to a stored or generated
         * anonymous user. Switching to another user clears the cached data of the previous one.
         *
         * @param userInput The user being set.
         */
        internal fun setUser(
            userInput: UserInput?
        ) {
            // With the remote viewing store turned off, nothing is stored or cleared, and whatever
            // user was saved before stays in place.
            if (!enabledRemoteViewingStore.get()) {
                return
            }
            val manager = userManager.get()
            // Null and whitespace-only ids both take the anonymous path; for example, UserInput("
            // ") is treated like no user at all.
            val isAnonymous = userInput == null || userInput.externalId.isBlank()
            val resolvedUser: UserInput
            if (isAnonymous) {
                // Migrates a plain default user to its hashed form
                val defaultUserPrefs = manager.prefsService as SharedPrefsService
                val defaultUserJson = defaultUserPrefs.defaultPrefs.value
                    .getString("StorytellerPrefs.PREFS_KEY_DEFAULT_USER", "")
                // A missing, blank or undecodable JSON string each end as null; the catch keeps
                // bad stored data from throwing out of setUser.
                val defaultUser: UserInput? = if (defaultUserJson != null) {
                    try {
                        if (defaultUserJson.isNotBlank()) {
                            defaultUserPrefs.json.decodeFromString(UserInput.serializer().nullable, defaultUserJson)
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                // An unhashed default user found here has its id hashed and saved as the hashed
                // default, and then the plain entry is removed.
                if (defaultUser != null) {
                    val hashedDefaultUser = UserInput(UserIdHasher.hash(defaultUser.externalId))
                    (manager.prefsService as SharedPrefsService).saveDefaultHashedUser(hashedDefaultUser)
                    (manager.prefsService as SharedPrefsService).removeDefaultUser()
                }
                // Reads the hashed default user from the same default preferences, decoding it
                // with the same null-on-failure rules.
                val hashedUserPrefs = manager.prefsService as SharedPrefsService
                val hashedUserJson = hashedUserPrefs.defaultPrefs.value
                    .getString("StorytellerUserPref.PREFS_KEY_DEFAULT_HASHED_USER", "")
                val hashedUser: UserInput? = if (hashedUserJson != null) {
                    try {
                        if (hashedUserJson.isNotBlank()) {
                            hashedUserPrefs.json.decodeFromString(UserInput.serializer().nullable, hashedUserJson)
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                // With no usable hashed default, a random UUID is hashed, saved as the hashed
                // default user and used for this call.
                if (hashedUser == null) {
                    val generatedUser = UserInput(UserIdHasher.hash(UUID.randomUUID().toString()))
                    (manager.prefsService as SharedPrefsService).saveDefaultHashedUser(generatedUser)
                    resolvedUser = generatedUser
                } else {
                    resolvedUser = hashedUser
                }
            } else {
                // Safe to unwrap here: isAnonymous is false only when userInput is non-null.
                resolvedUser = userInput!!
            }
            // Only a caller-given id is hashed here; an anonymous user is already in hashed form
            // and is used as is. Example: id "abc" is stored as UserIdHasher.hash("abc").
            val hashedInput = if (!isAnonymous) {
                UserInput(UserIdHasher.hash(resolvedUser.externalId))
            } else {
                resolvedUser
            }
            // If the user prefs still hold the legacy user key, that stored user's id is compared
            // with resolvedUser.externalId. Otherwise the current user from currentUser() is
            // compared with hashedInput.
            val isSameUser = if ((manager.prefsService as SharedPrefsService).userPrefs.value
                    .contains("StorytellerUserPref.PREFS_KEY_USER")
            ) {
                val userPrefs = manager.prefsService as SharedPrefsService
                val storedUserJson = userPrefs.userPrefs.value
                    .getString("StorytellerUserPref.PREFS_KEY_USER", "")
                // Same decode-or-null handling as above, applied to the legacy stored user.
                val storedUser: UserInput? = if (storedUserJson != null) {
                    try {
                        if (storedUserJson.isNotBlank()) {
                            userPrefs.json.decodeFromString(UserInput.serializer().nullable, storedUserJson)
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                // A missing or unreadable stored user gives null, which does not equal the
                // resolved id, so the call is treated as a user change.
                storedUser?.externalId == resolvedUser.externalId
            } else {
                val currentUser = (manager.prefsService as SharedPrefsService).currentUser()
                // No current user also counts as a change, so the caches are cleared on the first
                // setUser after the user has been removed.
                currentUser?.externalId == hashedInput.externalId
            }
            // On a user change, each per-user store is reset before the new user is saved: the
            // user prefs, the session cache, the interaction session and records, the remote sync
            // flag, the status stores and caches, and the clip data cache.
            if (!isSameUser) {
                (manager.prefsService as SharedPrefsService).clearUser()
                manager.sessionCache.clear()
                val sessionStore = (manager.interactionService as InteractionServiceImpl).sessionStore
                // The session is set to InteractionSession.EMPTY rather than null.
                sessionStore.session = InteractionSession.EMPTY
                (manager.interactionService as InteractionServiceImpl).clearInteractions()
                (manager.prefsService as SharedPrefsService).setRemoteStoreSynced(false)
                // Clears the status stores through the objects held by the use case instead of
                // invoking it; the saved status store is replaced with UserStatusStore.EMPTY.
                val clearStatusStores = manager.clearStatusStoresUseCase
                (clearStatusStores.prefsService as SharedPrefsService).saveUserStatusStore(UserStatusStore.EMPTY)
                (clearStatusStores.storyStatusRepository as StoryStatusRepository).clear()
                (clearStatusStores.storyStatusCache as StoryStatusCache).entries.clear()
                (clearStatusStores.pageStatusCache as PageStatusCache).entries.clear()
                (clearStatusStores.clipStatusCache as ClipStatusCache).entries.clear()
                // Each collection inside the clip data cache is emptied separately.
                val clipDataCache = manager.clipDataCache as ClipDataCache
                clipDataCache.clipCache.clear()
                clipDataCache.metadataCache.clear()
                clipDataCache.recentIds.clear()
                clipDataCache.pendingIds.clear()
                clipDataCache.orderedClips.clear()
            }
            (manager.prefsService as SharedPrefsService).saveUser(hashedInput)
            // The new user is saved even when unchanged. Afterwards the legacy key is checked
            // again, and removeLegacyUser runs if that key is still present.
            if ((manager.prefsService as SharedPrefsService).userPrefs.value
                    .contains("StorytellerUserPref.PREFS_KEY_USER")
            ) {
                (manager.prefsService as SharedPrefsService).removeLegacyUser()
            }
        }

        /**
         * Fire-and-forget on the IO scope; called only from settingsLoaded and only when the
         * remote viewing store is enabled.
         */
        private fun saveRemoteUserActivityStore() {
            storytellerIoCoroutineScope.launch(block = SaveRemoteUserActivityStoreCoroutine())
        }

        /**
         * Order matters here. isInitialized becomes true and the interactions daemon starts before
         * onSuccess runs, so count queries made inside the callback are not cut short by the
         * initialization check.
         */
        internal fun settingsLoaded(onSuccess: () -> Unit) {
            if (enabledRemoteViewingStore.get()) {
                saveRemoteUserActivityStore()
            }
            isInitialized = true
            (sdkInitializationAnalyticsUseCases.get() as SdkInitializationAnalyticsTrackerImpl).trackInitialization(
                appContext,
                true
            )
            // from now on the recorded interactions go to the server
            DiLocator.component().interactionsDaemonControllerProvider.get().start()
            onSuccess()
        }

        /**
         * Resets isInitialized, so a failed re-initialization after an earlier success sends the
         * count queries back to returning 0.
         */
        internal fun settingsNotLoaded(onFailure: (Error) -> Unit, error: Error) {
            isInitialized = false
            (sdkInitializationAnalyticsUseCases.get() as SdkInitializationAnalyticsTrackerImpl).trackInitialization(
                appContext,
                false
            )
            onFailure(error)
        }

        /**
         * The builder is used only when theme is null. It runs before name is assigned, so any
         * name set inside the builder is replaced by "default".
         */
        internal fun globalUiThemeOrDefault(
            builder: UiThemeBuilder.() -> Unit = {},
        ): UiTheme {
            return theme
                ?: UiThemeBuilder().apply {
                    builder()
                    name = "default"
                }.build(ThemeType.LIGHT_AND_DARK)
        }

        /**
         * Launches DismissPlayerCoroutine on the IO scope and returns before the player closes;
         * onCompletion is handed to that coroutine.
         */
        fun dismissPlayer(
            animated: Boolean = true,
            reason: String? = null,
            onCompletion: () -> Unit = {},
        ) {
            storytellerIoCoroutineScope.launch(block = DismissPlayerCoroutine(animated, reason, onCompletion))
        }

        /**
         * Launches ResumePlayerCoroutine on the main-immediate scope and returns without waiting
         * for it.
         */
        fun resumePlayer() {
            storytellerMainImmediateCoroutineScope.launch(block = ResumePlayerCoroutine())
        }

        /**
         * Read from the current settings on each access. openSearch does nothing while it is
         * false.
         */
        val isSearchEnabled: Boolean
            get() = (settingsService as SettingsServiceImpl).currentSettings().enableSearch

        /**
         * Determines if the given deeplink uri matches a Storyteller deeplink template
         */
        fun isStorytellerDeepLink(deepLink: String): Boolean {
            // Tests the story, clips, category and sheet templates in that order and stops at the
            // first match. openDeepLink uses this as its gate, and resolveStoryLookup repeats the
            // check.
            return when {
                DeepLinks.storyDeepLink.matches(deepLink) -> true
                DeepLinks.clipsDeepLink.matches(deepLink) -> true
                DeepLinks.categoryDeepLink.matches(deepLink) -> true
                DeepLinks.sheetDeepLink.matches(deepLink) -> true
                else -> false
            }
        }

        /**
         * Opens a Storyteller category.
         *
         * @param activity The activity associated with opening the category.
         * @param category The category name.
         * @param storyId Optional story to start with.
         * @param onError Error listener for opening category.
         */
        fun openCategory(
            activity: Activity,
            category: String,
            storyId: String? = null,
            onError: (Error) -> Unit = {},
        ) {
            // Public form: the reason is INSTANCE_METHOD, and onError is wrapped so it receives
            // only error events.
            openCategoryInternal(
                activity,
                category,
                storyId,
                OpenedReason.INSTANCE_METHOD,
                ErrorOnlyLoadingListener(onError)
            )
        }

        /**
         * Opens a category, reporting progress to [loadingListener].
         */
        internal fun openCategoryInternal(
            activity: Activity,
            category: String,
            storyId: String? = null,
            openedReason: OpenedReason,
            loadingListener: OpenLoadingListener,
        ) {
            // Prepares the shared single-story data source for a new open. It sets the analytics
            // reason, resets the list state under the current key, and then narrows the repository
            // to this category.
            val dataSource = singleStoryDataSource.get()
            val analyticsSessionState = dataSource.analyticsSessionState.value
            analyticsSessionState.openedReason = openedReason
            dataSource.prepareState(dataSource.currentStateKey(), StorytellerListViewStyle.AUTO)
            val repository = dataSource.storiesRepository.value
            // An empty category name becomes an empty list, not a list holding an empty string.
            repository.setCategories(
                if (category.isEmpty()) emptyList() else listOf(category),
            )
            // First tries to open stories that are already loaded; when that succeeds, nothing is
            // fetched and no loading event is sent.
            val opened = repository.tryOpenLoadedStories(
                activity = activity,
                source = StoryListSource(repository.storyListState),
                storyId = storyId,
                isDeepLink = false,
                isCategory = true,
                playbackMode = PlaybackMode.SINGLE,
                isSingleStory = false,
                openedReason = openedReason,
            )
            // Only the fetch path reports LoadingStartedEvent. OpenCategoryCoroutine receives the
            // same activity, storyId, listener and reason to open the stories once they are
            // loaded.
            if (!opened) {
                loadingListener.onEvent(LoadingStartedEvent)
                repository.fetchStories(
                    storyId = storyId,
                    fetchRemote = true,
                    onLoaded = OpenCategoryCoroutine(repository, activity, storyId, loadingListener, openedReason),
                )
            }
        }

        /**
         * Opens a Storyteller clip collection
         *
         * @param configuration Configuration to set where to open the clip collection.
         * @param titleDrawable Optional drawable to set as the title of the clip collection.
         * @param onError Error listener for opening clip collection.
         */
        fun openCollection(
            activity: Activity,
            configuration: StorytellerClipCollectionConfiguration,
            titleDrawable: Drawable? = null,
            onError: (Error) -> Unit = {},
        ) {
            // Maps the configuration onto the internal overload with reason DEEPLINK and wraps
            // onError so it receives only error events.
            openCollection(
                activity,
                configuration.collectionId,
                configuration.categoryId,
                configuration.clipId,
                titleDrawable,
                openedReason = OpenedReason.DEEPLINK,
                loadingListener = ErrorOnlyLoadingListener(onError)
            )
        }

        /**
         * Opens a collection of clips, optionally starting at a category.
         */
        internal fun openCollection(
            activity: Activity,
            collectionId: String? = null,
            initialCategory: String? = null,
            clipId: String? = null,
            titleDrawable: Drawable? = null,
            isAnimated: Boolean = false,
            isPtrEnabled: Boolean = true,
            isSingleClip: Boolean = false,
            openedReason: OpenedReason,
            loadingListener: OpenLoadingListener,
        ) {
            // Reports LoadingStartedEvent before the activity is launched. The
            // MediaLoadingReceiver, built with a handler on the main looper, is passed along as
            // loadingCheckRunnable.
            loadingListener.onEvent(LoadingStartedEvent)
            val mainHandler = Handler(Looper.getMainLooper())
            val loadingCheckRunnable = MediaLoadingReceiver(loadingListener, mainHandler)
            // Null collection or clip ids are passed on as empty strings.
            ClipActivityBase.openClipActivity(
                activity = activity,
                id = collectionId ?: "",
                clipId = clipId ?: "",
                openedReason = OpenedReason.DEEPLINK,
                loadingCheckRunnable = loadingCheckRunnable,
                initialCategory = initialCategory,
                isAnimated = isAnimated,
                isPtrEnabled = isPtrEnabled,
                isSingleClip = isSingleClip,
            )
        }

        /**
         * Opens a clip collection using an external collection ID
         *
         * @param collectionId The external ID of the clip collection
         * @param externalId The optional external id of the clip
         * @param titleDrawable Optional drawable to set as the title that overlays the clip collection
         * @param onError Error listener for opening clip collection
         */
        fun openCollectionByExternalId(
            activity: Activity,
            collectionId: String,
            externalId: String? = null,
            titleDrawable: Drawable? = null,
            onError: (Error) -> Unit = {},
        ) {
            // Wraps onError so it receives only error events from loading.
            openCollectionByExternalId(
                activity,
                collectionId,
                externalId,
                titleDrawable,
                ErrorOnlyLoadingListener(onError)
            )
        }

        internal fun openCollectionByExternalId(
            activity: Activity,
            collectionId: String,
            externalId: String? = null,
            titleDrawable: Drawable? = null,
            loadingListener: OpenLoadingListener,
        ) {
            // Same launch as the internal openCollection, but with
            // isFetchingCollectionByExternalId set to true; a missing clip id is passed as an
            // empty string.
            loadingListener.onEvent(LoadingStartedEvent)
            val mainHandler = Handler(Looper.getMainLooper())
            val loadingCheckRunnable = MediaLoadingReceiver(loadingListener, mainHandler)
            ClipActivityBase.openClipActivity(
                activity = activity,
                id = collectionId,
                clipId = externalId ?: "",
                openedReason = OpenedReason.DEEPLINK,
                loadingCheckRunnable = loadingCheckRunnable,
                isFetchingCollectionByExternalId = true,
            )
        }

        /**
         * Opens a Storyteller category, clip collection, sheet, page or story.
         *
         * @param storytellerDeepLink The scheme + path attribute associated with a Storyteller link.
         * @param onError Error listener for opening the link.
         */
        fun openDeepLink(
            activity: Activity,
            storytellerDeepLink: String,
            onError: (Error) -> Unit = {},
        ) {
            // Links matching none of the templates are rejected before any parsing.
            if (!isStorytellerDeepLink(storytellerDeepLink)) {
                onError(
                    Error.InvalidDeepLinkError(
                        storytellerDeepLink
                    )
                )
                return
            }

            when {
                // Category links use their last path segment as the category id. A link that fails
                // to parse, or whose last segment is blank, reports InvalidDeepLinkError and stops
                // there.
                DeepLinks.categoryDeepLink.matches(storytellerDeepLink) -> {
                    val categoryId = DeepLinks.parseUri(storytellerDeepLink)
                        ?.pathSegments
                        ?.lastOrNull()
                        ?.takeIf { it.isNotBlank() }
                        ?: run {
                            onError(
                                Error.InvalidDeepLinkError(
                                    storytellerDeepLink
                                )
                            )
                            return
                        }
                    openCategoryInternal(
                        activity,
                        categoryId,
                        null,
                        OpenedReason.DEEPLINK,
                        ErrorOnlyLoadingListener(onError)
                    )
                }

                // The clip id is the path segment at a scheme-dependent offset, 2 for https and 1
                // otherwise; collectionId and categoryId come from query parameters. Example: an
                // https link with segments [a, b, c] gives clip id c, and a non-https link with
                // [x, y] gives y.
                DeepLinks.clipsDeepLink.matches(storytellerDeepLink) -> {
                    val clipsDeepLink = storytellerDeepLink
                        .takeIf { isStorytellerDeepLink(storytellerDeepLink) }
                        ?.let { link ->
                            val uri = DeepLinks.parseUri(link)
                            val pathOffset = if (uri?.scheme == "https") 2 else 1
                            val collectionId = uri.getQueryParameter("collectionId")
                            val clipId = uri.pathSegments.getOrNull(pathOffset)
                            val categoryId = uri.getQueryParameter("categoryId")

                            // A link without a non-blank collectionId is rejected; the clip and
                            // category ids may stay null.
                            if (collectionId.isNullOrBlank()) {
                                null
                            } else {
                                Triple(clipId, collectionId, categoryId)
                            }
                        }

                    if (clipsDeepLink == null) {
                        onError(
                            Error.InvalidDeepLinkError(
                                storytellerDeepLink
                            )
                        )
                        return
                    }
                    val (clipId, collectionId, categoryId) = clipsDeepLink
                    // Opens through the internal overload, with the defaults for animation,
                    // pull-to-refresh and single-clip mode.
                    openCollection(
                        activity,
                        collectionId,
                        categoryId,
                        clipId,
                        openedReason = OpenedReason.DEEPLINK,
                        loadingListener = ErrorOnlyLoadingListener(onError)
                    )
                }

                // The sheet id sits at the same offset as a clip id: segment 2 for https links and
                // 1 otherwise.
                DeepLinks.sheetDeepLink.matches(storytellerDeepLink) -> {
                    val sheetId = DeepLinks.parseUri(storytellerDeepLink)
                        ?.let { uri ->
                            val offset = if (uri.scheme == "https") 2 else 1
                            uri.pathSegments?.getOrNull(offset)
                        }
                    // A missing or blank sheet id reports InvalidDeepLinkError before any activity
                    // check.
                    if (sheetId.isNullOrBlank()) {
                        onError(
                            Error.InvalidDeepLinkError(
                                storytellerDeepLink
                            )
                        )
                        return
                    }
                    // A sheet needs an AppCompatActivity for its fragment manager; any other
                    // activity type gets a StorytellerError instead.
                    val appCompatActivity = activity as? AppCompatActivity
                    if (appCompatActivity != null) {
                        openSheetInternal(
                            appCompatActivity,
                            sheetId,
                            onError,
                            OpenedReason.DEEPLINK
                        )
                    } else {
                        onError(
                            Error.StorytellerError(IllegalArgumentException("To Open Sheet AppCompatActivity is required"))
                        )
                    }
                }

                else -> {
                    // Reached only for links matching the story template, the one template left. A
                    // page id in the lookup takes precedence over the story id.
                    val lookup = resolveStoryLookup(storytellerDeepLink)
                    val pageId = lookup.pageId
                    if (pageId != null) {
                        // Errors from openPage go through PageDeepLinkErrorHandler, which also
                        // receives the lookup and the activity.
                        singleStoryDataSource.get()
                            .openPage(
                                activity,
                                pageId,
                                OpenedReason.DEEPLINK,
                                PageDeepLinkErrorHandler(lookup, activity, onError)
                            )
                    } else {
                        val storyId = lookup.storyId
                        val isValidStoryId: Boolean? =
                            storyId?.let { id ->
                                DeepLinks.idPattern.matches(id) || DeepLinks.alternateIdPattern.matches(id)
                            }
                        // The link is rejected only when the story id fails the id patterns and no
                        // /stories/ path id exists; either one alone is enough to go on and open
                        // it.
                        if (
                            !DeepLinks.isTrue(isValidStoryId) &&
                            lookup.storiesPathId == null
                        ) {
                            onError(
                                Error.InvalidDeepLinkError(
                                    storytellerDeepLink
                                )
                            )
                        } else {
                            // Both the story id and the path id are passed on; the data source
                            // receives whichever the lookup produced.
                            singleStoryDataSource.get()
                                .openStory(
                                    activity,
                                    lookup.storyId,
                                    lookup.storiesPathId,
                                    OpenedReason.DEEPLINK,
                                    ErrorOnlyLoadingListener(onError),
                                )
                        }
                    }
                }
            }
        }

        /**
         * Splits a story deeplink into its story id, page id and "/stories/" path id.
         */
        private fun resolveStoryLookup(storytellerDeepLink: String): StoryLookupResult {
            // A link matching no template gives a lookup with every field null.
            if (!isStorytellerDeepLink(storytellerDeepLink)) {
                return StoryLookupResult(
                    null,
                    null,
                    null
                )
            }

            val uri = DeepLinks.parseUri(storytellerDeepLink)

            // Links containing /stories/ return the last path segment as the path id and nothing
            // else. Example: a link ending in /stories/abc gives storiesPathId abc.
            if (storytellerDeepLink.contains(
                    "/stories/"
                )
            ) {
                val templateId = uri.pathSegments!!.lastOrNull()
                if (templateId != null) {
                    return StoryLookupResult(
                        null,
                        null,
                        templateId
                    )
                }
            }

            // The external id sits at segment 0 for non-https links and at segment 1 for https
            // links, one further when the link contains /stories/; the page id is the segment
            // after it. Example: https with segments [s, id1, p1] gives story id1 and page p1.
            val baseOffset = if (uri?.scheme == "https") 1 else 0
            val offset = baseOffset + if (storytellerDeepLink.contains("/stories/")) 1 else 0

            val externalId = uri.pathSegments.getOrNull(offset)
            val slideId = uri.pathSegments.getOrNull(offset + 1)

            // With no page id, the story id must match one of the id patterns, otherwise every
            // field is null. With a page id, the story id is returned without that check.
            if (slideId.isNullOrEmpty()) {
                val isValidId =
                    externalId?.let { id ->
                        DeepLinks.idPattern.matches(
                            id
                        ) || DeepLinks.alternateIdPattern.matches(
                            id
                        )
                    }
                if (!DeepLinks.isTrue(isValidId)) {
                    return StoryLookupResult(
                        null,
                        null,
                        null
                    )
                }
            }

            return StoryLookupResult(
                externalId,
                slideId,
                null
            )
        }

        /**
         * Opens a Storyteller page.
         *
         * @param pageId External page id.
         */
        fun openPage(
            activity: Activity,
            pageId: String? = null,
            onError: (Error) -> Unit = {},
        ) {
            // Passes onError straight to the data source rather than wrapping it in a loading
            // listener; the reason is INSTANCE_METHOD and a null pageId is passed as is.
            singleStoryDataSource.get()
                .openPage(
                    activity,
                    pageId,
                    OpenedReason.INSTANCE_METHOD,
                    onError
                )
        }

        fun openSearch(activity: Activity) {
            // With search disabled the call returns silently, and no error is reported.
            if (isSearchEnabled) {
                SearchActivity.start(
                    activity,
                    SearchFrom.INSTANCE_METHOD,
                    ClipLaunchTarget(SearchQuery.DEFAULT),
                )
            }
        }

        fun openSheet(
            activity: AppCompatActivity,
            sheetId: String,
            onError: (Error) -> Unit,
        ) {
            // Public form of openSheetInternal with reason INSTANCE_METHOD.
            openSheetInternal(
                activity,
                sheetId,
                onError,
                OpenedReason.INSTANCE_METHOD
            )
        }

        internal fun openSheetInternal(
            activity: AppCompatActivity,
            sheetId: String,
            onError: (Error) -> Unit,
            openedReason: OpenedReason,
        ) {
            // A blank id reports SheetIdError before any player is dismissed or any view is added.
            if (sheetId.isBlank()) {
                onError(
                    Error.SheetIdError()
                )
                return
            }
            // dismissPlayer only launches a coroutine, so this call does not wait for the player
            // to close before the sheet is added.
            dismissPlayer()

            // The fragment gets the error callback as a property, and the sheet id and reason
            // through its arguments.
            val fragment = InstantSheetFragment()
            fragment.onError = onError
            fragment.arguments =
                Bundle().apply {
                    putString(
                        "sheetId",
                        sheetId
                    )
                    putSerializable(
                        "openedReason",
                        openedReason
                    )
                }

            // A container view is added to the root of the window's decor view so the sheet sits
            // over the current layout; its id is then stored in the arguments under containerId.
            val placeholder = InstantSheetFragment.createContainerView(activity, null)
            val rootView = activity.window.decorView.rootView as ViewGroup
            rootView.addView(placeholder)

            fragment.arguments?.putInt(
                "containerId",
                placeholder.id
            )

            // Adds the fragment to that container. commit() schedules the transaction rather than
            // running it immediately, and reordering of operations is allowed.
            activity.supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .add(
                    placeholder.id,
                    fragment
                )
                .commit()
        }

        /**
         * Opens a Storyteller story.
         *
         * @param storyId Story id.
         * @param onError Error listener for opening a story.
         */
        fun openStory(
            activity: Activity,
            storyId: String? = null,
            onError: (Error) -> Unit = {},
        ) {
            // Public form: INSTANCE_METHOD reason, with onError wrapped so it receives only error
            // events.
            openStoryInternal(
                activity = activity,
                storyId = storyId,
                openedReason = OpenedReason.INSTANCE_METHOD,
                loadingListener = ErrorOnlyLoadingListener(onError),
            )
        }

        /**
         * Opens a Storyteller story by external story id.
         *
         * @param externalId External story id.
         * @param onError Error listener for opening a story.
         */
        fun openStoryByExternalId(
            context: Activity,
            externalId: String? = null,
            onError: (Error) -> Unit = {},
        ) {
            // Prepares the data source the same way openCategoryInternal does, with no category.
            // It then fetches directly, without first trying already loaded stories and without
            // loading events; OpenStoryByExternalIdCoroutine handles the result and any error.
            val dataSource = singleStoryDataSource.get()
            val openedReason = OpenedReason.INSTANCE_METHOD
            val analyticsSessionState = dataSource.analyticsSessionState.value
            analyticsSessionState.openedReason = openedReason
            dataSource.prepareState(dataSource.currentStateKey(), StorytellerListViewStyle.AUTO)
            val repository = dataSource.storiesRepository.value
            repository.setCategories(emptyList())

            repository.fetchStories(
                externalId = externalId,
                onLoaded = OpenStoryByExternalIdCoroutine(onError, repository, context, openedReason),
            )
        }

        internal fun openStoryInternal(
            activity: Activity,
            storyId: String? = null,
            openedReason: OpenedReason,
            loadingListener: OpenLoadingListener,
        ) {
            // Opens by story id only; the path id argument is null.
            singleStoryDataSource.get()
                .openStory(
                    activity,
                    storyId,
                    null,
                    openedReason,
                    loadingListener,
                )
        }

        /**
         * Configuration options for tracking user activity within the SDK.
         *
         * Reading it reflects the current tracking switches; setting it updates all of them.
         */
        var eventTrackingOptions: StorytellerEventTrackingOptions = StorytellerEventTrackingOptions()
            get() =
                StorytellerEventTrackingOptions(
                    enablePersonalization = enabledPersonalization.get(),
                    enableStorytellerTracking = eventTrackingState.get(),
                    enableUserActivityTracking = enabledOnUserActivityOccurred.get(),
                    enableAdTracking = isAdTrackingEnabled.get(),
                    enableFullVideoAnalytics = enabledFullVideoAnalytics.get(),
                    enableRemoteViewingStore = enabledRemoteViewingStore.get(),
                    disabledFunctionalFeatures = disabledFunctionalFeatures.get(),
                )
            set(value) {
                // The getter ignores this backing field and rebuilds the options from the atomic
                // flags, so changes made through user or the deprecated functions show on the next
                // read.
                field = value
                // Each flag is set on its own, so a reader on another thread may briefly see some
                // switches updated and others not yet.
                enabledPersonalization.set(value.enablePersonalization)
                enabledOnUserActivityOccurred.set(value.enableUserActivityTracking)
                eventTrackingState.set(value.enableStorytellerTracking)
                isAdTrackingEnabled.set(value.enableAdTracking)
                enabledFullVideoAnalytics.set(value.enableFullVideoAnalytics)
                enabledRemoteViewingStore.set(value.enableRemoteViewingStore)
                disabledFunctionalFeatures.set(value.disabledFunctionalFeatures)
            }

        /**
         * Returns the number of clips in the given categories, or 0 before initialization.
         */
        suspend fun getClipsCount(categoryIds: List<String>): Int {
            // Before initialization, or for an empty list, returns 0 without asking the
            // repository.
            if (isInitialized && categoryIds.isNotEmpty()) {
                // The cast expects clipsDataSource to hold a ClipsRepository.
                val clipsRepository =
                    singleStoryDataSource.get()
                        .clipsDataSource
                        .value as ClipsRepository

                return clipsRepository.countClips(categoryIds)
            }

            return 0
        }

        /**
         * Returns the number of stories in the given categories, or 0 before initialization.
         */
        suspend fun getStoriesCount(categoryIds: List<String>): Int {
            // Same two early exits as getClipsCount, checked one after the other.
            if (!isInitialized) return 0
            if (categoryIds.isEmpty()) return 0

            val repository =
                singleStoryDataSource.get()
                    .storiesRepository.value
            // Suspends until the repository has counted the stories in the given categories.
            return repository.countStories(
                categoryIds,
            )
        }
    }

    /**
     * Configuration required to open a clip collection.
     */
    data class StorytellerClipCollectionConfiguration(
        val collectionId: String,
        /**
         * Optional categoryId to dictate which category should initially be displayed
         */
        val categoryId: String? = null,
        /**
         * Optional clipId to dictate which clip should initially be displayed
         */
        val clipId: String? = null,
        /**
         * Optional reason why the clip is being opened.
         */
        val openReason: StorytellerClipsOpenReason? = null,
    )

    /**
     * Represents the reason for opening a collection
     */
    enum class StorytellerClipsOpenReason {
        DEEPLINK
    }

    /**
     * Represents the configuration settings for event tracking within the Storyteller SDK.
     *
     * By default, all tracking options are set to `true` and no functional feature is disabled.
     *
     * @property enablePersonalization Whether personalization features are enabled.
     * @property enableStorytellerTracking Whether tracking of Storyteller-generated events is enabled.
     * @property enableUserActivityTracking Whether tracking of user activity in your app is enabled.
     * @property enableAdTracking Whether ad tracking within the SDK is enabled.
     * @property enableFullVideoAnalytics Whether full video analytics tracking is enabled.
     * @property enableRemoteViewingStore Whether user activity is stored remotely; when `false`, setting the user has no effect.
     * @property disabledFunctionalFeatures Functional features that should be selectively disabled.
     * @see com.torsano.domain.entities.DisabledFunctionalFeature for available features.
     */
    data class StorytellerEventTrackingOptions(
        val enablePersonalization: Boolean = true,
        val enableStorytellerTracking: Boolean = true,
        val enableUserActivityTracking: Boolean = true,
        val enableAdTracking: Boolean = true,
        val enableFullVideoAnalytics: Boolean = true,
        val enableRemoteViewingStore: Boolean = true,
        val disabledFunctionalFeatures: List<DisabledFunctionalFeature> = emptyList(),
    )
}
