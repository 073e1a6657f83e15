package com.torsano.ui.search

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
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

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    private fun SearchFragment.shown(): List<String> {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return (0 until results.childCount).map { (results.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun openSearchShowsTheStoriesAndClipsTheServerFindsAsTheFiltersSay() {
        assertNull(StorytellerTestSetup.initialize())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(Storyteller.isSearchEnabled)

        Storyteller.openSearch(host)
        val intent = shadowOf(host).nextStartedActivity
        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get().fragment

        search.searchBox.setText("goal")
        search.searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val all = search.shown()
        assertTrue(all.toString(), "Goal of the week" in all)
        assertTrue(all.toString(), all.size > 1)
        assertEquals(View.GONE, search.emptyState.visibility)

        search.viewModel.search("goal", Filters(contentType = ContentType.CLIPS))
        assertEquals(listOf("Goal of the week"), search.shown())
        search.viewModel.search("goal", Filters(contentType = ContentType.STORIES))
        val stories = search.shown()
        assertFalse("Goal of the week" in stories)
        assertEquals(all.size - 1, stories.size)

        search.viewModel.search("no such words", Filters())
        assertTrue(search.shown().isEmpty())
        assertEquals(View.VISIBLE, search.emptyState.visibility)
    }

    @Test
    fun aResultTapOpensItsPlayerAtThatStoryOrClip() {
        assertNull(StorytellerTestSetup.initialize())
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val search = activity.fragment
        search.viewModel.search("coach", Filters(contentType = ContentType.STORIES))
        assertEquals(listOf("Coach talk"), search.shown())

        search.results.getChildAt(0).performClick()
        search.shown()
        val player = shadowOf(activity).nextStartedActivity
        assertEquals("com.torsano.ui.pager.StoryPagerActivity", player.component?.className)
        assertEquals("story-2", player.getStringExtra("ARG_STORY_ID"))
        assertEquals(OpenedReason.SEARCH_TAP.serializedValue, player.getStringExtra("ARG_OPENED_REASON"))

        // a clip result opens the clips player on the collection that holds the clip
        search.viewModel.search("goal", Filters(contentType = ContentType.CLIPS))
        assertEquals(listOf("Goal of the week"), search.shown())
        search.results.getChildAt(0).performClick()
        val clips = shadowOf(activity).nextStartedActivity
        assertEquals("com.torsano.cliprefactoring.presentation.clip.ClipActivity", clips.component?.className)
        assertEquals("clips-1", clips.getStringExtra("ARG_CLIP_COLLECTION_ID"))
        assertEquals("clip-1", clips.getStringExtra("ARG_CLIP_ID"))
    }
}
