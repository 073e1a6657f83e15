/*
 * Reads an activity's Compose UI through its semantics tree instead of its views. nodes finds the
 * first Compose root under the decor view and walks its unmerged nodes. texts and click both
 * search that list, and waitUntil runs the main looper in 20 ms steps between checks.
 */
package tech.lanbelix.kero.sdk.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Reads the Compose screen of an activity through its semantics, letting the main looper run. */
class KeroScreen(private val activity: Activity) {
    fun texts(): List<String> = nodes().flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    }

    fun click(text: String) {
        val node = nodes().first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        // The node showing the text is often not clickable itself, so this climbs its parents to
        // the nearest one with an OnClick action. first throws if there is none, as it does above
        // when no node shows the text.
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    fun waitUntil(what: String, condition: () -> Boolean) {
        // At most 400 rounds, each 20 ms of looper time plus 25 ms of real sleep. On failure the
        // message prints what the screen shows.
        repeat(400) {
            idle()
            if (condition()) return
            Thread.sleep(25)
        }
        fail("$what; the screen shows ${texts()}")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    private fun nodes(): List<SemanticsNode> {
        val root = findRoot(activity.window.decorView) ?: return emptyList()
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun findRoot(view: View): RootForTest? = view as? RootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) } }
}
