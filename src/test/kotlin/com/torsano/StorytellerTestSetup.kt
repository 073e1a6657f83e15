package com.torsano

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.UserInput
import com.torsano.server.StorytellerApiServer
import com.torsano.ui.di.DiLocator
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What the video SDK's tests share: one local API server for the test run, and the SDK started for each
 * test's application as its start provider and the host do.
 */
object StorytellerTestSetup {

    /** The one local API server of the run (tests read what it received). */
    val server = StorytellerApiServer()

    /** The server's address, which the API client reads from `storyteller.server`. */
    val address: String by lazy { server.start().also { System.setProperty("storyteller.server", it) } }

    /** The locator for this test's application (Robolectric makes one per test) and the first activity. */
    fun start() {
        System.setProperty("storyteller.server", address)
        DiLocator.init(RuntimeEnvironment.getApplication())
        Storyteller.eventTrackingOptions = Storyteller.StorytellerEventTrackingOptions()
        // the process lifecycle starts with the first activity; initialize waits for it
        Robolectric.buildActivity(Activity::class.java).setup()
    }

    /** [start], then `Storyteller.initialize`; the error it reports, or null. */
    fun initialize(apiKey: String = "test-key", user: UserInput? = null): Error? {
        start()
        val result = CompletableFuture<Error?>()
        Storyteller.initialize(apiKey, user, onSuccess = { result.complete(null) }, onFailure = { result.complete(it) })
        return result.get(10, TimeUnit.SECONDS)
    }

    /** What get gives once it gives something, the main looper's clock moving on meanwhile (null after about 10 s). */
    fun <T> waitFor(get: () -> T?): T? {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            get()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /** The tiles of the list views in view, laid out as they are now: each tile's node (its texts and its tap). */
    @OptIn(ExperimentalComposeUiApi::class)
    fun tiles(view: View): List<SemanticsNode> {
        fun roots(view: View): List<RootForTest> = when {
            !view.isShown -> emptyList()
            view is RootForTest -> listOf(view)
            view is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        return roots(view).flatMap { root ->
            root.measureAndLayoutForTest()
            nodes(root.semanticsOwner.unmergedRootSemanticsNode).filter { SemanticsActions.OnClick in it.config }
        }
    }

    /** The texts a tile shows: its title, after the unread label on an unread square tile. */
    fun texts(tile: SemanticsNode): List<String> =
        (listOf(tile) + tile.children).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** The tiles' titles (the unread label "New" left out). */
    fun titles(view: View): List<String> = tiles(view).mapNotNull { texts(it).lastOrNull() }

    /** The tile with the title. */
    fun tile(view: View, title: String): SemanticsNode? = tiles(view).firstOrNull { texts(it).lastOrNull() == title }

    /** Taps the tile. */
    fun tap(tile: SemanticsNode) {
        tile.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
