/*
 * Tests the search screen against the test server in its own Robolectric sandbox. One test opens
 * SearchActivity through Storyteller.openSearch and works its Compose search bar through
 * ComposeNodes: typing, sending, clearing and going back. It also calls the view model's search
 * directly with content-type filters. The other test checks that a tapped result starts the story
 * or clip player with that result's ids in the intent. `shown` feeds every check: it lets the
 * screen settle for a fixed time, then returns the result rows' texts.
 */
package com.torsano.ui.search

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import com.torsano.ComposeNodes
import com.torsano.Storyteller
import com.torsano.StorytellerTestSetup
import com.torsano.domain.entities.OpenedReason
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own, so that Compose's process-wide dispatchers start fresh for its search bar (as ClipActivityTest)
@Config(instrumentedPackages = ["com.torsano.ui.search"])
class SearchTest {

    /**
     * Always runs all 100 rounds rather than stopping early. Each round advances the main looper
     * 20 ms and sleeps 50 ms of real time for work on other threads. Then the text of each row in
     * results is read, with every row cast to TextView.
     */
    private fun SearchFragment.shown(): List<String> {
        repeat(100) {
            // a frame's time: the search bar draws what changed
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(50)
        }
        return (0 until results.childCount).map { (results.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun openSearchShowsTheStoriesAndClipsTheServerFindsAsTheFiltersSay() {
        // null means initialize reported no error.
        assertNull(StorytellerTestSetup.initialize())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Search is enabled for the default key's account.
        assertTrue(Storyteller.isSearchEnabled)

        Storyteller.openSearch(host)
        // openSearch starts SearchActivity from the host, and its intent is taken off the host's
        // queue.
        val intent = shadowOf(host).nextStartedActivity
        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get().fragment

        // the query typed in the search bar (SearchTopBar) and sent from its keyboard
        val bar = search.requireView()
        // type returns true once it has found the bar's text field and entered the query.
        assertTrue(ComposeNodes.type(bar, "goal"))
        // The bar settles before the keyboard action is sent.
        search.shown()
        // Sending from the keyboard runs the search.
        assertTrue(ComposeNodes.send(bar))
        val all = search.shown()
        // The list is the assertion's message, so a failure shows what was found.
        assertTrue(all.toString(), "Goal of the week" in all)
        // An unfiltered search returns the clip and stories together.
        assertTrue(all.toString(), all.size > 1)
        assertEquals(View.GONE, search.emptyState.visibility)
        // The search box keeps the query after the search.
        assertEquals("goal", ComposeNodes.find(bar, "Search box")?.config?.get(SemanticsProperties.EditableText)?.text)

        search.viewModel.search("goal", Filters(contentType = ContentType.CLIPS))
        // The clips filter leaves only the clip.
        assertEquals(listOf("Goal of the week"), search.shown())
        search.viewModel.search("goal", Filters(contentType = ContentType.STORIES))
        val stories = search.shown()
        assertFalse("Goal of the week" in stories)
        // The stories filter drops only the clip, so the unfiltered results were the stories plus
        // that one clip.
        assertEquals(all.size - 1, stories.size)

        search.viewModel.search("no such words", Filters())
        assertTrue(search.shown().isEmpty())
        // With no results, the empty-state view shows.
        assertEquals(View.VISIBLE, search.emptyState.visibility)

        // the bar's clear button empties the query, its back button closes the screen
        assertTrue(ComposeNodes.tap(ComposeNodes.find(bar, "Clear")!!))
        search.shown()
        assertEquals("", search.viewModel.currentState.searchText)
        assertTrue(ComposeNodes.tap(ComposeNodes.find(bar, "Back")!!))
        assertTrue(search.requireActivity().isFinishing)
    }

    @Test
    fun aResultTapOpensItsPlayerAtThatStoryOrClip() {
        assertNull(StorytellerTestSetup.initialize())
        // Built straight from Robolectric, without an intent.
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val search = activity.fragment
        search.viewModel.search("coach", Filters(contentType = ContentType.STORIES))
        // One story matches "coach" under the stories filter.
        assertEquals(listOf("Coach talk"), search.shown())

        search.results.getChildAt(0).performClick()
        search.shown()
        // The tap starts the player from the search activity, so the intent is taken off that
        // activity's queue.
        val player = shadowOf(activity).nextStartedActivity
        assertEquals("com.torsano.ui.pager.StoryPagerActivity", player.component?.className)
        // The intent names story-2 and the search tap as the reason it was opened.
        assertEquals("story-2", player.getStringExtra("ARG_STORY_ID"))
        assertEquals(OpenedReason.SEARCH_TAP.serializedValue, player.getStringExtra("ARG_OPENED_REASON"))

        // a clip result opens the clips player on the collection that holds the clip
        search.viewModel.search("goal", Filters(contentType = ContentType.CLIPS))
        assertEquals(listOf("Goal of the week"), search.shown())
        search.results.getChildAt(0).performClick()
        val clips = shadowOf(activity).nextStartedActivity
        assertEquals("com.torsano.cliprefactoring.presentation.clip.ClipActivity", clips.component?.className)
        assertEquals("clips-1", clips.getStringExtra("ARG_CLIP_COLLECTION_ID"))
        // The collection id and the clip id travel as separate extras.
        assertEquals("clip-1", clips.getStringExtra("ARG_CLIP_ID"))
    }
}
