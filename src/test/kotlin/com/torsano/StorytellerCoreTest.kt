/*
 * Runs the SDK end to end against a local API server that is started once for the class. Before
 * each test it points the client at the server through a system property, builds the locator for
 * Robolectric's new application, resets tracking options and starts a first activity. The tests
 * then drive initialization, user identity, tracking, modules and the read and like stores. They
 * check the SDK's state, what the server received, and what a second AppComponent reads back.
 */
package com.torsano

import android.app.Activity
import android.graphics.Bitmap
import android.webkit.WebView
import com.torsano.data.ads.AdModulesRepository
import com.torsano.data.storage.SharedPrefsService
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.ads.ports.AdContext
import com.torsano.domain.ads.ports.StorytellerModule
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.UserInput
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.usecases.interactions.IncreaseInteractionPageCountUseCase
import com.torsano.domain.usecases.interactions.MarkPageReadUseCase
import com.torsano.domain.usecases.interactions.SavePageAndStoryStatusUseCase
import com.torsano.domain.usecases.interactions.SaveStatusCoroutine
import com.torsano.domain.usecases.interactions.SaveStatusUseCase
import com.torsano.remote.dtos.PageReadStatus
import com.torsano.server.StorytellerApiServer
import com.torsano.ui.compose.embedded.FollowableCategoryCustomScreen
import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.DiLocator
import com.torsano.ui.list.StorytellerDelegate
import com.torsano.ui.list.StorytellerModuleDelegateWrapper
import com.vallavel.alliance.sdks.storyteller.providers.StorytellerProvider
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StorytellerCoreTest {

    companion object {
        private val server = StorytellerApiServer()
        /**
         * server.start returns the address, so the test that restarts the server reassigns this
         * field, and later tests use the new value.
         */
        private lateinit var address: String

        @BeforeClass
        @JvmStatic
        fun startServer() {
            address = server.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private val component: AppComponent get() = DiLocator.component()
    /**
     * The cast reaches currentUser and isRemoteStoreSynced. It throws if the provider returns
     * another type.
     */
    private val prefs get() = component.prefsServiceProvider.get() as SharedPrefsService

    @Before
    fun startTheProcess() {
        // Set before DiLocator.init, so the component built there reads the current address.
        System.setProperty("storyteller.server", address)
        // what the start provider does for the app of each test
        DiLocator.init(RuntimeEnvironment.getApplication())
        // Storyteller is process-wide, so this clears options that an earlier test set.
        Storyteller.eventTrackingOptions = Storyteller.StorytellerEventTrackingOptions()
        // the process lifecycle starts with the first activity; initialize waits for it
        Robolectric.buildActivity(Activity::class.java).setup()
    }

    /**
     * Either callback completes the future: success with null, failure with the error. get throws
     * TimeoutException after 10 s if neither runs.
     */
    private fun initialize(user: UserInput? = null, apiKey: String = "test-key"): Error? {
        val result = CompletableFuture<Error?>()
        Storyteller.initialize(apiKey, user, onSuccess = { result.complete(null) }, onFailure = { result.complete(it) })
        return result.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun theHostsStartInitializesTheSdkFromTheServerAndHearsWhenTheServerFails() {
        // the host's provider, as AllianceApplication starts it, with story_teller_init of the configuration
        val host = StorytellerProvider.get(RuntimeEnvironment.getApplication())
        val initialized = CompletableFuture<Boolean>()
        host.initStoryteller(force = true) { initialized.complete(it) }
        assertTrue(initialized.get(10, TimeUnit.SECONDS))
        assertTrue(Storyteller.isInitialized)
        // The key comes from the host's configuration through its provider, not from the
        // "test-key" that initialize() uses.
        assertEquals("alliance-stories-key", Storyteller.currentApiKey)
        // the server's settings enable search
        assertTrue(Storyteller.isSearchEnabled)
        assertTrue(Storyteller.storytellerDelegate is StorytellerModuleDelegateWrapper)

        // The server is stopped so that the forced re-init fails. finally restarts it and
        // reassigns address even when an assertion fails, so later tests can still reach it.
        server.stop()
        try {
            val failed = CompletableFuture<Boolean>()
            host.initStoryteller(force = true) { failed.complete(it) }
            assertFalse(failed.get(10, TimeUnit.SECONDS))
            // A failed forced re-init leaves the SDK uninitialized, even though it was initialized
            // just before.
            assertFalse(Storyteller.isInitialized)
        } finally {
            address = server.start()
        }
    }

    @Test
    fun theAnonymousUserKeepsOneHashedIdAndAnotherUserStartsWithEmptyStores() {
        initialize()
        val anonymous = prefs.currentUser()!!.externalId
        // The anonymous id is 64 lowercase hex digits, and the second initialize below keeps the
        // same id.
        assertTrue(anonymous.matches(Regex("[0-9a-f]{64}")))
        initialize()
        assertEquals(anonymous, prefs.currentUser()!!.externalId)

        Storyteller.user.setCustomAttribute("audiences", "members,season")
        Storyteller.user.setCustomAttribute("team", "a")
        Storyteller.user.removeCustomAttribute("team")
        // Removing "team" leaves only "audiences", stored verbatim with its comma.
        assertEquals(mapOf("audiences" to "members,season"), Storyteller.user.getCustomAttributes())

        val status = component.statusRepositoryProvider.get()
        status.markPageRead("page-1")
        // initialize sent the anonymous user's store to the server
        repeat(50) { if (!prefs.isRemoteStoreSynced()) Thread.sleep(100) }
        assertTrue(prefs.isRemoteStoreSynced())
        Storyteller.user.id = "host-user"
        // A different id replaces the external id and empties the stores: page-1, read before, now
        // comes back UNREAD, and the sync flag is cleared.
        assertNotEquals(anonymous, prefs.currentUser()!!.externalId)
        assertEquals(PageReadStatus.UNREAD, status.applyReadStatus(listOf(Page(id = "page-1"))).single().readStatus)
        assertFalse(prefs.isRemoteStoreSynced())
        // the same user again keeps the stores
        status.markPageRead("page-2")
        Storyteller.user.id = "host-user"
        // Setting the same id again keeps the stores, so page-2, marked after the switch, is still
        // READ.
        assertEquals(PageReadStatus.READ, status.applyReadStatus(listOf(Page(id = "page-2"))).single().readStatus)
    }

    /**
     * Records the event types it receives; getAd never calls either callback.
     */
    private class Module : StorytellerModule {
        val events = mutableListOf<UserActivity.EventType>()
        override fun onUserActivityOccurred(type: UserActivity.EventType, data: UserActivity) {
            events += type
        }
        override fun getAd(adContext: AdContext, adRequestInfo: StorytellerAdRequestInfo, onComplete: (StorytellerAd) -> Unit, onError: (String) -> Unit) = Unit
    }

    /**
     * A no-op delegate, used only to check that setting one wraps it.
     */
    private class Delegate : StorytellerDelegate {
        override fun onUserActivityOccurred(type: UserActivity.EventType, data: UserActivity) = Unit
        override fun userNavigatedToApp(url: String) = Unit
        override fun getAd(adRequestInfo: StorytellerAdRequestInfo, onComplete: (StorytellerAd) -> Unit, onError: () -> Unit) = Unit
        override fun configureWebView(view: WebView, url: String?, favicon: Bitmap?) = Unit
        override fun categoryFollowActionTaken(category: Category, isFollowing: Boolean) = Unit
        override fun bottomSheetScreen(urlProvider: () -> String, onDismiss: () -> Unit): () -> Unit = {}
        override fun customScreenForCategory(): (FollowableCategoryCustomScreen) -> Unit = {}
    }

    @Test
    fun theHostsSwitchesModulesDelegateAndTheCountsFromTheServer() = runBlocking {
        Storyteller.eventTrackingOptions = Storyteller.StorytellerEventTrackingOptions(true, true, true, false, false, true)
        // The user's flags do not simply copy the options: ad tracking reads false here, yet the
        // options still hold enableAdTracking true after the disable below.
        assertFalse(Storyteller.user.enableAdTracking)
        assertFalse(Storyteller.user.enableFullVideoAnalytics)
        Storyteller.disableEventTracking()
        // The disable turns off only the overall switch; the options object set above is left as
        // it was.
        assertFalse(Storyteller.isEventTrackingEnabled)
        assertTrue(Storyteller.eventTrackingOptions.enableAdTracking)
        Storyteller.enableEventTracking()
        assertTrue(Storyteller.user.enableStorytellerTracking)

        Storyteller.enableLogging = true
        assertTrue(component.loggingServiceProvider.get().enabled)
        val module = Module()
        Storyteller.modules = listOf(module)
        assertEquals(listOf(module), (component.adModulesRepositoryProvider.get() as AdModulesRepository).modules)
        val delegate = Delegate()
        Storyteller.storytellerDelegate = delegate
        // The getter returns the wrapper, whose delegate is the same instance that was set.
        assertSame(delegate, (Storyteller.storytellerDelegate as StorytellerModuleDelegateWrapper).delegate)
        Storyteller.theme = null
        // A null theme falls back to the theme named "default".
        assertEquals("default", Storyteller.globalUiThemeOrDefault().name)

        assertEquals(null, initialize())
        // stories.json: story-1 and story-3 are in category-1; clips.json: clip-1, -2, -4 in clips-category-1
        assertEquals(2, Storyteller.getStoriesCount(listOf("category-1")))
        assertEquals(3, Storyteller.getStoriesCount(listOf("category-1", "category-2")))
        assertEquals(3, Storyteller.getClipsCount(listOf("clips-category-1")))
        // An empty category list counts 0.
        assertEquals(0, Storyteller.getClipsCount(emptyList()))
    }

    @Test
    fun aReadPageAndALikedClipAreSentToTheServerAndComeBackAfterARestart() = runBlocking {
        Storyteller.user.id = "reader"
        val status = component.statusRepositoryProvider.get()
        // Builds the mark-read chain by hand from the component's providers. SaveStatusCoroutine
        // then saves the status through the same repository.
        MarkPageReadUseCase(
            IncreaseInteractionPageCountUseCase(component.interactionServiceProvider.get()),
            component.loggingServiceProvider.get(),
            SavePageAndStoryStatusUseCase(status),
        ).markPageAsRead(Page(id = "page-4", storyId = "story-2"))
        SaveStatusCoroutine(SaveStatusUseCase(status)).saveStatus()
        // The like goes straight into the in-memory map.
        component.inMemoryClipLikeServiceProvider.get().clipLikes["clip-3"] = true

        // initialize sends the user's activity once the settings are loaded
        assertEquals(null, initialize(UserInput("reader")))
        // The server's users map is keyed by the user's external id.
        val token = prefs.currentUser()!!.externalId
        // Waits up to 5 s for the server to hold the user. If nothing arrives, the remote-source
        // assertions below fail.
        repeat(50) { if (server.users[token] == null) Thread.sleep(100) }

        // A second AppComponent over the same application reads the stores again for the restart.
        // page-4 is READ and page-5 UNREAD.
        val restarted = AppComponent(RuntimeEnvironment.getApplication())
        val pages = restarted.statusRepositoryProvider.get().applyReadStatus(listOf(Page(id = "page-4"), Page(id = "page-5")))
        assertEquals(listOf(PageReadStatus.READ, PageReadStatus.UNREAD), pages.map { it.readStatus })
        assertEquals(listOf("page-4"), restarted.readPagesRemoteSourceProvider.get().fetchReadPages(setOf("story-2")))
        // Of the two clips asked for, only the liked clip-3 comes back.
        assertEquals(listOf("clip-3"), restarted.clipLikesRemoteSourceProvider.get().fetchClipLikes(setOf("clip-3", "clip-5")))
    }
}
