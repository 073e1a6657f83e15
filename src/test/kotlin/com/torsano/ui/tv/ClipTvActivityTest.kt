/*
 * Drives the TV clip player under Robolectric. With the leanback feature reported, a tile tap on a
 * feed's clip is launched from a plain host activity, and the started intent must name
 * ClipTvActivity, which is then built from it. Compose content is read through the unmerged
 * semantics trees of every RootForTest under the window's decor view, laid out first so the texts
 * reflect the latest state. Results arrive from background work, so tests poll by idling the main
 * looper and sleeping. They then check the shown texts, the in-memory like store and the API's
 * like list.
 */
package com.torsano.ui.tv

import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.torsano.StorytellerTestSetup
import com.torsano.cliprefactoring.presentation.clip.ClipActivityBase
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.UserInput
import com.torsano.remote.common.result.OperationResult
import com.torsano.ui.di.DiLocator
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
// A sandbox of its own, so that Compose's process-wide dispatchers start fresh for this screen.
@Config(instrumentedPackages = ["com.torsano.ui.tv"])
class ClipTvActivityTest {

    /**
     * Walks the view tree depth-first and stops at the first RootForTest on each branch, so roots
     * nested inside another root are not collected.
     */
    private fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun allNodes(activity: Activity): List<SemanticsNode> = roots(activity.window.decorView).flatMap { root ->
        root.measureAndLayoutForTest()
        // The unmerged tree keeps each text as its own node, which lets the like test find the
        // clickable whose descendants hold the count.
        nodes(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    /**
     * A node without a Text property gives an empty list, so containers add nothing.
     */
    private fun texts(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun texts(activity: Activity): List<String> = allNodes(activity).flatMap { texts(it) }

    /**
     * Pre-order: the node itself comes before all of its descendants.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /** Idles the TV player until [text] shows; what it shows then. */
    private fun waitFor(tv: Activity, text: String): List<String> {
        // If the text never shows, the last snapshot is returned, so the caller's assertion
        // message lists what was on screen instead.
        var shown = emptyList<String>()
        // At most 200 rounds: each runs 20 ms of looper time and then sleeps 25 ms, so background
        // threads get about 5 s in total to deliver.
        for (attempt in 0 until 200) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            shown = texts(tv)
            if (text in shown) break
            Thread.sleep(25)
        }
        return shown
    }

    @Test
    fun onATvAClipTileOpensTheTvPlayerAtTheClip() {
        assertNull(StorytellerTestSetup.initialize())
        val tv = openTvPlayer()
        // clip-4 is on the feed's second page: the pager starts there, not at the first clip
        val shown = waitFor(tv, "The keeper's double save")
        assertTrue(shown.toString(), "The keeper's double save" in shown)
        assertTrue(shown.toString(), "Goal of the week" !in shown)
    }

    @Test
    fun theLikeButtonOfTheClipOnScreenLikesItAndCountsIt() {
        assertNull(StorytellerTestSetup.initialize(user = UserInput("tv-liker")))
        val tv = openTvPlayer()
        // clip-4 has 64 likes; its like button is the clickable that shows the count
        assertTrue(waitFor(tv, "64").toString(), "64" in texts(tv))
        // single() requires exactly one clickable whose subtree shows "64". A second match, such
        // as an outer clickable around the button, would fail here.
        val like = allNodes(tv).single { SemanticsActions.OnClick in it.config && nodes(it).any { n -> "64" in texts(n) } }
        // Invokes the click action's lambda directly; the action is nullable in its holder, hence
        // the !!.
        like.config[SemanticsActions.OnClick].action!!.invoke()

        // One like turns the count of 64 into 65.
        val shown = waitFor(tv, "65")
        assertTrue(shown.toString(), "65" in shown)
        assertEquals(true, DiLocator.component().inMemoryClipLikeServiceProvider.get().clipLikes["clip-4"])
        val app = DiLocator.component()
        var serverLikes = emptyList<String>()
        // The server sync runs in the background: up to 200 polls, 25 ms apart. Querying stops
        // once a non-empty list returns, and a failed result counts as empty through the cast and
        // orEmpty.
        repeat(200) {
            if (serverLikes.isEmpty()) {
                serverLikes = runBlocking {
                    (app.apiServiceProvider.get().getClipLikes(setOf("clip-4"), app.userServiceProvider.get().accessToken())
                        as? OperationResult.Success)?.data.orEmpty()
                }
                if (serverLikes.isEmpty()) Thread.sleep(25)
            }
        }
        assertEquals(listOf("clip-4"), serverLikes)
    }

    /** On a TV, a tile tap on clip-4 of clips-1: the activity it starts, set up. */
    private fun openTvPlayer(): Activity {
        val application = RuntimeEnvironment.getApplication()
        // With leanback reported, launch is expected to choose the TV activity, which the
        // assertion below checks.
        shadowOf(application.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        // A plain Activity, used only as the context that launch starts from.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        ClipActivityBase.launch(host, "clips-1", "clip-4", OpenedReason.CLIP_LIST_TAPPED, null, null, null)
        // The shadow hands out each recorded intent once, so this takes the intent that launch
        // just started.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ClipTvActivity::class.java.name, intent.component?.className)

        // Built from the very intent launch produced, so its extras reach the player.
        return Robolectric.buildActivity(ClipTvActivity::class.java, intent).setup().get()
    }
}
