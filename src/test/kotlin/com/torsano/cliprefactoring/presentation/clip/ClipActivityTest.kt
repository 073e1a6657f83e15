package com.torsano.cliprefactoring.presentation.clip

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.media3.ui.PlayerView
import com.torsano.Storyteller
import com.torsano.StorytellerTestSetup
import com.torsano.domain.entities.Error
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import java.util.concurrent.TimeUnit
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@OptIn(ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (its instrumentation differs), so that Compose's process-wide dispatchers start
// fresh: the Compose screens of other test classes can leave them unable to run this screen's frames.
@Config(instrumentedPackages = ["com.torsano.cliprefactoring.presentation.clip"])
class ClipActivityTest {

    private lateinit var host: Activity

    @Before
    fun initialize() {
        assertNull(StorytellerTestSetup.initialize())
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** Opens the collection as the host's link does and starts the player activity it asks for. */
    private fun open(collectionId: String, clipId: String?, errors: MutableList<Error>): ClipActivity {
        Storyteller.openCollection(host, Storyteller.StorytellerClipCollectionConfiguration(collectionId, null, clipId, null)) { errors += it }
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ClipActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(ClipActivity::class.java, intent).setup().get()
    }

    private fun waitFor(screen: Activity? = null, condition: () -> Boolean) {
        repeat(400) {
            // frames are due every 16 ms of the main looper's clock; the screen is laid out again
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            screen?.window?.decorView?.let { roots(it).forEach { root -> root.measureAndLayoutForTest() } }
            if (condition()) return
            Thread.sleep(25)
        }
    }

    private fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun playerViews(view: View): List<PlayerView> = when (view) {
        is PlayerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { playerViews(view.getChildAt(it)) }
        else -> emptyList()
    }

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
        waitFor { errors.isNotEmpty() }
        assertNotNull(errors.firstOrNull())
    }
}
