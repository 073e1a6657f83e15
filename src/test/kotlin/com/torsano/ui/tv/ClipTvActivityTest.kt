package com.torsano.ui.tv

import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.torsano.StorytellerTestSetup
import com.torsano.cliprefactoring.presentation.clip.ClipActivityBase
import com.torsano.domain.entities.OpenedReason
import java.util.concurrent.TimeUnit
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

    private fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(activity: Activity): List<String> = roots(activity.window.decorView).flatMap { root ->
        root.measureAndLayoutForTest()
        nodes(root.semanticsOwner.unmergedRootSemanticsNode).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        }
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    @Test
    fun onATvAClipTileOpensTheTvPlayerAtTheClip() {
        assertNull(StorytellerTestSetup.initialize())
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        ClipActivityBase.launch(host, "clips-1", "clip-4", OpenedReason.CLIP_LIST_TAPPED, null, null, null)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ClipTvActivity::class.java.name, intent.component?.className)

        val tv = Robolectric.buildActivity(ClipTvActivity::class.java, intent).setup().get()
        // clip-4 is on the feed's second page: the pager starts there, not at the first clip
        var shown = emptyList<String>()
        for (attempt in 0 until 200) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            shown = texts(tv)
            if ("The keeper's double save" in shown) break
            Thread.sleep(25)
        }
        assertTrue(shown.toString(), "The keeper's double save" in shown)
        assertTrue(shown.toString(), "Goal of the week" !in shown)
    }
}
