/*
 * Runs the real clip player under Robolectric and checks that an ad page follows clip-2 in the
 * clips-1 collection. The test registers an ad module with a fixed ad unit and opens the
 * collection at clip-2 from a bare host activity. It then builds ClipActivity from the intent the
 * host started, swipes up one page with synthetic touch events, and waits until a visible
 * NativeAdView appears. waitFor pumps the main looper and lays out every Compose root in the
 * window on each poll, and shownAd searches the view tree for the ad.
 */
package com.torsano.cliprefactoring.presentation.clip

import android.app.Activity
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import com.google.android.gms.ads.nativead.NativeAdView
import com.torsano.Storyteller
import com.torsano.StorytellerTestSetup
import com.torsano.modules.ads.StorytellerGamModule
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The clips player shows the ad module's ad as the page after the clip at the ad slot. */
@OptIn(ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
// a sandbox of its own for the Compose screen (not ClipActivityTest's: two Compose screens in one sandbox stop redrawing)
@Config(instrumentedPackages = ["com.torsano.cliprefactoring.presentation.clip.list"])
class ClipAdPageTest {

    @After
    fun clear() {
        // Storyteller.modules is process-wide, so the module registered in the test is removed
        // here and cannot reach later tests.
        Storyteller.modules = emptyList()
    }

    /**
     * Polls at most 400 times, each poll idling 20 ms of looper time and then sleeping 25 ms. It
     * returns as soon as the condition holds. If the condition never holds it returns silently,
     * and the caller's next assertion is what fails.
     */
    private fun waitFor(screen: Activity, condition: () -> Boolean) {
        repeat(400) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            // Forces a measure and layout pass on every Compose root, so conditions on width or
            // visibility read values from the current frame.
            roots(screen.window.decorView).forEach { it.measureAndLayoutForTest() }
            if (condition()) return
            Thread.sleep(25)
        }
    }

    /**
     * Depth-first collection of every RootForTest under the view; a root is taken as it is and not
     * searched further.
     */
    private fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first visible NativeAdView in depth-first order. A view that is not shown
     * returns null at once, so its whole subtree is skipped.
     */
    private fun shownAd(view: View): NativeAdView? = when {
        !view.isShown -> null
        view is NativeAdView -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shownAd(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theAdPageFollowsTheClipAtTheAdSlot() {
        assertNull(StorytellerTestSetup.initialize())
        val app = RuntimeEnvironment.getApplication()
        // The adUnit lambda always returns this one string; the final assertion compares the ad's
        // headline with it.
        Storyteller.modules = listOf(StorytellerGamModule.getInstance(app, key = "clip-page").apply { init(adUnit = { "/6499/alliance/clips" }) })
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // clip-2 is the clip at the ad slot (the second)
        Storyteller.openCollection(host, Storyteller.StorytellerClipCollectionConfiguration("clips-1", null, "clip-2", null)) {}
        // The player activity is built from the intent that openCollection started on the host, so
        // it carries the collection configuration.
        val player = Robolectric.buildActivity(ClipActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val view = player.window.decorView
        waitFor(player) { view.width > 0 }
        // After the first layout, one more second of looper time lets the first clip settle before
        // the swipe.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        val x = view.width / 2f
        val start = SystemClock.uptimeMillis()
        // Every event shares the down time `start`, and each step is 10 ms later, so the gesture
        // lasts 110 ms.
        fun touch(action: Int, step: Int, y: Float) = view.dispatchTouchEvent(
            MotionEvent.obtain(start, start + step * 10L, action, x, y, 0).also { it.source = InputDevice.SOURCE_TOUCHSCREEN },
        )
        touch(MotionEvent.ACTION_DOWN, 0, view.height * 0.8f)
        // y moves up by 6% of the height per step, from 80% down to 20% at step 10; with a height
        // of 1000 that is 740, 680, … 200, an upward fling to the next page.
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, step, view.height * (0.8f - 0.06f * step))
        touch(MotionEvent.ACTION_UP, 11, view.height * 0.2f)

        waitFor(player) { shownAd(view) != null }
        // The visible ad's headline, trimmed, must equal the ad unit the module was given.
        assertEquals("/6499/alliance/clips", (shownAd(view)?.headlineView as? android.widget.TextView)?.text?.toString()?.trim())
    }
}
