/*
 * Shows StorytellerHomeFragment in an activity and checks the card collection cards-1 that it
 * loads. The view model is read once loading is done. Tests check the titles of its cards, that
 * the failing collection is hidden, and the viewed and tapped events that reach the recording
 * delegate. They also check what a click starts for each kind of card: the story player, a sheet
 * fragment, an in-app browser tab or the clip player. Compose is moved on by waitFor(), which runs
 * the main looper's clock, lays out every Compose root and polls until a value appears.
 */
package com.torsano.ui.compose.components.cards

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.Storyteller
import com.torsano.StorytellerTestSetup
import com.torsano.cliprefactoring.presentation.clip.ClipActivity
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.ui.bottomsheet.instant.InstantSheetFragment
import com.torsano.ui.compose.embedded.FollowableCategoryCustomScreen
import com.torsano.ui.home.StorytellerHomeFragment
import com.torsano.ui.list.StorytellerDelegate
import com.torsano.ui.pager.StoryPagerActivity
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@OptIn(ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own, so that Compose's process-wide dispatchers start fresh for these screens.
@Config(instrumentedPackages = ["com.torsano.ui.compose.components.cards"])
class CardCollectionTest {

    /**
     * Set as the SDK's delegate before each test and cleared after it, so events are not recorded
     * past the test.
     */
    private val host = Host()
    private lateinit var activity: AppCompatActivity
    private lateinit var home: StorytellerHomeFragment

    @Before
    fun openHome() {
        assertNull(StorytellerTestSetup.initialize())
        Storyteller.storytellerDelegate = host
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        home = StorytellerHomeFragment.create("home", null, StorytellerListViewStyle.LIGHT)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
    }

    @After
    fun forgetDelegate() {
        Storyteller.storytellerDelegate = null
    }

    /**
     * Runs up to 200 rounds of 20 ms of looper time plus a 25 ms sleep, so it waits at least 5 s
     * of real time. It returns the first non-null value, or null on timeout; callers use !! to
     * fail on that.
     */
    private fun <T> waitFor(value: () -> T?): T? {
        repeat(200) {
            // frames are due every 16 ms of the main looper's clock; the screen is laid out again
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            // Laying out after the clock has moved makes the composition's changes show up in the
            // views that the test reads.
            roots(activity.window.decorView).forEach { it.measureAndLayoutForTest() }
            value()?.let { return it }
            Thread.sleep(25)
        }
        return null
    }

    /**
     * Walks the view tree depth first and collects the Compose roots; a view that is a root is not
     * searched further.
     */
    private fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The view model of the home's card collection cards-1, once it has loaded. */
    private fun cards(): CardCollectionViewModel = waitFor {
        // The factory throws, so the provider only returns a view model that the home has already
        // stored under cards-1, and runCatching turns the not-yet-there case into null. The result
        // is also null while the collection is still loading.
        runCatching {
            ViewModelProvider(home.viewModelStore, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T = throw IllegalStateException("not there yet")
            })["cards-1", CardCollectionViewModel::class.java]
        }.getOrNull()?.takeIf { !it.uiStateFlow.value.isLoading }
    }!!

    /**
     * single throws unless exactly one card has this id.
     */
    private fun card(id: String): CardUiModel = cards().uiStateFlow.value.cardCollection!!.cards.single { it.id == id }

    @Test
    fun theHomeScreenShowsTheCardsOfItsCardCollectionAndHidesOneThatFails() {
        val state = cards().uiStateFlow.value
        assertEquals(listOf("Opening night", "Goal of the week", "Match report", "Tickets"), state.cardCollection!!.cards.map { it.title })
        // Takes the first two ComposeViews among the home's items: cards-1 first, then the
        // collection the server does not know. With fewer than two, the destructuring throws.
        val (shown, unknown) = (0 until home.items.childCount).map { home.items.getChildAt(it) }.filterIsInstance<ComposeView>()
        assertEquals(View.VISIBLE, shown.visibility)
        // the server has no collection no-such-cards
        assertNotNull(waitFor { unknown.takeIf { it.visibility == View.GONE } })
        // the first card on screen is reported viewed, with its collection and place
        assertNotNull(waitFor { host.events.firstOrNull { it.first == UserActivity.EventType.CARD_VIEWED } })
        val viewed = host.events.first { it.first == UserActivity.EventType.CARD_VIEWED }.second
        assertEquals("card-1" to "cards-1", viewed.cardId to viewed.cardCollectionId)
        // The first card reports index 1, so the place counts from one.
        assertEquals(1, viewed.cardIndex)
    }

    @Test
    fun aStoryCardTapOpensThePlayerAtItsStoryAndIsReported() {
        // Card-1 is a story card.
        cards().onCardClick(activity, card("card-1"))
        // nextStartedActivity also takes the intent off the queue, so each intent can be read only
        // once.
        val player = waitFor { shadowOf(activity).nextStartedActivity }!!
        assertEquals(StoryPagerActivity::class.java.name, player.component?.className)
        assertEquals("story-1", player.getStringExtra("ARG_STORY_ID"))
        val tapped = host.events.single { it.first == UserActivity.EventType.CARD_TAPPED }.second
        // The tap reports the action type and the card's aspect ratio as well as the ids.
        assertEquals(listOf("card-1", "cards-1", "story", "16:9"), listOf(tapped.cardId, tapped.cardCollectionId, tapped.cardActionType, tapped.cardAspectRatio))
    }

    @Test
    fun aSheetCardTapOpensItsSheetOverTheScreen() {
        cards().onCardClick(activity, card("card-3"))
        // Card-3 opens sheet-1 as a fragment, and its id is passed in the arguments under sheetId.
        val sheet = waitFor { activity.supportFragmentManager.fragments.filterIsInstance<InstantSheetFragment>().singleOrNull() }!!
        assertEquals("sheet-1", sheet.requireArguments().getString("sheetId"))
        assertNotNull(waitFor { sheet.webView?.url })
    }

    @Test
    fun aWebLinkCardTapOpensItsAddressInAnInAppBrowserTab() {
        cards().onCardClick(activity, card("card-4"))
        // The tab is started from the application, not from the activity, so its intent is read
        // from the application's shadow; the customtabs session extra marks it as a Custom Tabs
        // intent.
        val tab = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }!!
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertEquals("${StorytellerTestSetup.address}/media/sheet.html", tab.dataString)
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"))
    }

    @Test
    fun aClipCardTapOpensTheClipsPlayerAtItsClipInItsCollection() {
        cards().onCardClick(activity, card("card-2"))
        // started at once; the card then waits for the player to report its clip loaded (no frames are
        // run here: the card's loading indicator would keep asking for them)
        val player = shadowOf(activity).nextStartedActivity
        assertEquals(ClipActivity::class.java.name, player.component?.className)
        assertEquals("clips-1" to "clip-1", player.getStringExtra("ARG_CLIP_COLLECTION_ID") to player.getStringExtra("ARG_CLIP_ID"))
    }

    /**
     * Records each user activity event in order; every other delegate callback does nothing, and
     * the screen callbacks return empty lambdas.
     */
    private class Host : StorytellerDelegate {
        val events = mutableListOf<Pair<UserActivity.EventType, UserActivity>>()
        override fun onUserActivityOccurred(type: UserActivity.EventType, data: UserActivity) {
            events += type to data
        }
        override fun userNavigatedToApp(url: String) = Unit
        override fun getAd(adRequestInfo: StorytellerAdRequestInfo, onComplete: (StorytellerAd) -> Unit, onError: () -> Unit) = Unit
        override fun configureWebView(view: WebView, url: String?, favicon: Bitmap?) = Unit
        override fun categoryFollowActionTaken(category: Category, isFollowing: Boolean) = Unit
        override fun bottomSheetScreen(urlProvider: () -> String, onDismiss: () -> Unit): () -> Unit = {}
        override fun customScreenForCategory(): (FollowableCategoryCustomScreen) -> Unit = {}
    }
}
