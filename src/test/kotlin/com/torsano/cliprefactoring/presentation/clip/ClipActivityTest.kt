/*
 * Drives the clip player activity against the shared local server. Each test initializes the SDK
 * and opens a collection from a plain host activity. It takes the intent Robolectric recorded and
 * builds ClipActivity from it. It then advances the main looper and lays out Compose until a
 * condition holds. Checks read the media URI of the first player that has a current item, and find
 * or tap Compose nodes by their text.
 */
package com.torsano.cliprefactoring.presentation.clip

import android.app.Activity
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import androidx.media3.ui.PlayerView
import com.torsano.ComposeNodes
import com.torsano.Storyteller
import com.torsano.StorytellerTestSetup
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.UserActivity
import com.torsano.ui.compose.embedded.FollowableCategoryCustomScreen
import com.torsano.ui.di.DiLocator
import com.torsano.ui.list.StorytellerDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (its instrumentation differs), so that Compose's process-wide dispatchers start
// fresh: the Compose screens of other test classes can leave them unable to run this screen's frames.
@Config(instrumentedPackages = ["com.torsano.cliprefactoring.presentation.clip"])
class ClipActivityTest {

    private lateinit var host: Activity

    @Before
    fun initialize() {
        // initialize also starts the process's first activity and must report no error; the host
        // is built only after that.
        assertNull(StorytellerTestSetup.initialize())
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** Opens the collection as the host's link does and starts the player activity it asks for. */
    private fun open(collectionId: String, clipId: String?, errors: MutableList<Error>): ClipActivity {
        Storyteller.openCollection(host, Storyteller.StorytellerClipCollectionConfiguration(collectionId, null, clipId, null)) { errors += it }
        // Robolectric records the started intent instead of launching it, so the activity is built
        // from it by hand.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ClipActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(ClipActivity::class.java, intent).setup().get()
    }

    @After
    fun forgetDelegate() {
        // The delegate is process-wide, so it is cleared to keep later tests from calling this
        // test's delegate.
        Storyteller.storytellerDelegate = null
    }

    /**
     * At most 400 rounds, each moving the looper clock 20 ms and sleeping 25 ms: about 8 s of
     * looper time and at least 10 s of wall time. It returns silently on timeout, so callers
     * assert afterwards.
     */
    private fun waitFor(screen: Activity? = null, condition: () -> Boolean) {
        repeat(400) {
            // frames are due every 16 ms of the main looper's clock; the screen is laid out again
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            // The screen is laid out only when one is given; the error test passes none.
            screen?.window?.decorView?.let { ComposeNodes.layOut(it) }
            if (condition()) return
            Thread.sleep(25)
        }
    }

    /**
     * The PlayerView branch comes before ViewGroup, so a match is returned instead of searched
     * inside.
     */
    private fun playerViews(view: View): List<PlayerView> = when (view) {
        is PlayerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { playerViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Null until some player has a media item with a URI.
     */
    private fun playingUri(activity: ClipActivity): String? = playerViews(activity.window.decorView)
        .firstNotNullOfOrNull { it.player?.currentMediaItem?.localConfiguration?.uri?.toString() }

    @Test
    fun collectionLinkOpensThePlayerAtTheClipWithItsMedia() {
        val errors = mutableListOf<Error>()
        val activity = open("clips-1", "clip-2", errors)
        waitFor(activity) { playingUri(activity) != null }
        // clip-2's media on the local server
        assertEquals("${StorytellerTestSetup.address}/media/navy.png", playingUri(activity))
        assertTrue(errors.isEmpty())
    }

    @Test
    fun unknownCollectionCallsOnError() {
        val errors = mutableListOf<Error>()
        open("no-such-collection", null, errors)
        // The collection is unknown, so no screen shows; only the looper runs until the callback
        // fires.
        waitFor { errors.isNotEmpty() }
        assertNotNull(errors.firstOrNull())
    }

    @Test
    fun swipingUpPlaysTheNextClipAndLoadsMoreOfTheFeedAndItsCategoryOpensAtIt() {
        val activity = open("clips-1", "clip-2", mutableListOf())
        waitFor(activity) { playingUri(activity) != null }
        // clip-2 ends the first page (of two clips): reaching it loads the next page, and a swipe up
        // moves on to that page's first clip
        swipeUp(activity)
        waitFor(activity) { playingUri(activity) == "${StorytellerTestSetup.address}/media/teal.png" }
        assertEquals("${StorytellerTestSetup.address}/media/teal.png", playingUri(activity))

        // Training, that clip's category, is not followable: a tap opens its clips (clip-3 and clip-5) in a
        // feed of their own, at the clip on screen
        val window = activity.window.decorView
        waitFor(activity) { ComposeNodes.find(window, "Morning drills") != null }
        assertTrue(ComposeNodes.tap(ComposeNodes.find(window, "Training")!!))
        // Here the wait is for a title that must not appear, so the counter stops it after 100
        // rounds. The assertions then check that the new feed still shows "Morning drills".
        var frames = 0
        waitFor(activity) { ComposeNodes.find(window, "Cool down after training") != null || ++frames > 100 }
        assertNotNull(ComposeNodes.find(window, "Morning drills"))
        assertNull(ComposeNodes.find(window, "Cool down after training"))
    }

    @Test
    fun dismissingThePlayerReportsTheClipToTheHostsDelegate() {
        val heard = mutableListOf<UserActivity>()
        Storyteller.storytellerDelegate = object : StorytellerDelegate {
            override fun onUserActivityOccurred(type: UserActivity.EventType, data: UserActivity) {
                heard += data
            }
            override fun userNavigatedToApp(url: String) = Unit
            override fun getAd(adRequestInfo: StorytellerAdRequestInfo, onComplete: (StorytellerAd) -> Unit, onError: () -> Unit) = Unit
            override fun configureWebView(view: WebView, url: String?, favicon: Bitmap?) = Unit
            override fun categoryFollowActionTaken(category: Category, isFollowing: Boolean) = Unit
            override fun bottomSheetScreen(urlProvider: () -> String, onDismiss: () -> Unit): () -> Unit = {}
            override fun customScreenForCategory(): (FollowableCategoryCustomScreen) -> Unit = {}
        }
        val activity = open("clips-1", "clip-2", mutableListOf())
        waitFor(activity) { playingUri(activity) != null }
        Storyteller.dismissPlayer()
        // dismissPlayer acts through the SDK, so the activity is checked for finishing, not
        // destroyed.
        waitFor(activity) { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // (players of earlier tests, still open, hear the request too)
        assertTrue(heard.any { it.type == UserActivity.EventType.DISMISSED_CLIP && it.clipId == "clip-2" })
    }

    @Test
    fun aTapOnAFollowableCategoryOpensItsScreenWhereItIsFollowedAndUnfollowed() {
        val activity = open("clips-1", "clip-1", mutableListOf())
        val window = activity.window.decorView
        // Waits, then checks again, so a timeout shows up as a false assertion.
        fun shown(name: String): Boolean {
            waitFor(activity) { ComposeNodes.find(window, name) != null }
            return ComposeNodes.find(window, name) != null
        }
        // The name is the failure message; !! throws if the node is missing.
        fun tap(name: String) = assertTrue(name, ComposeNodes.tap(ComposeNodes.find(window, name)!!))
        // Reads the followed categories through the locator at each call, so it sees the latest
        // saved state.
        fun followed() = DiLocator.component().userAttributesSharedPrefsProvider.get().getFollowedCategories()

        // clip-1's category, Goals, is followable on the local server
        waitFor(activity) { playingUri(activity) != null }
        assertTrue(shown("Goals"))
        tap("Goals")
        // its screen: its title, its follow button and its clips (the server's search of its title)
        assertTrue(shown("Follow"))
        assertTrue(shown("Free kick from 30 metres"))
        assertNotNull(ComposeNodes.find(window, "Goals"))
        assertNotNull(ComposeNodes.find(window, "Goal of the week"))

        tap("Follow")
        assertTrue(shown("Following"))
        assertTrue("goals" in followed())
        // unfollowing asks first
        tap("Following")
        assertTrue(shown("Unfollow Goals?"))
        // Tapping "Following" only opens the confirmation; the category stays followed until
        // "Unfollow" is tapped.
        assertTrue("goals" in followed())
        tap("Unfollow")
        assertTrue(shown("Follow"))
        assertFalse("goals" in followed())

        // back returns to the feed
        tap("Back")
        // Waits until the category screen's button is gone before checking the feed.
        waitFor(activity) { ComposeNodes.find(window, "Follow") == null }
        assertNull(ComposeNodes.find(window, "Follow"))
        assertTrue(shown("Goals"))
    }

    /**
     * Sends a drag at the center x, from 80% to 20% of the decor view's height: a down event at 0
     * ms, ten moves 10 ms apart, and an up at 110 ms. For a height of 1000, the drag runs from 800
     * to 200, and step 5 is at y 500. Each event's source is set to the touchscreen.
     */
    private fun swipeUp(activity: Activity) {
        val view = activity.window.decorView
        val x = view.width / 2f
        val from = view.height * 0.8f
        val to = view.height * 0.2f
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, step: Int, y: Float) =
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10L, action, x, y, 0).also { it.source = android.view.InputDevice.SOURCE_TOUCHSCREEN })
        touch(MotionEvent.ACTION_DOWN, 0, from)
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, step, from + (to - from) * step / 10)
        touch(MotionEvent.ACTION_UP, 11, to)
    }
}
