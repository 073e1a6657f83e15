package com.torsano.ui.list

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import com.torsano.R
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.StorytellerTestSetup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StorytellerListViewsTest {

    private lateinit var activity: Activity

    @Before
    fun initialize() {
        assertNull(StorytellerTestSetup.initialize())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private class Loads : StorytellerListViewDelegate {
        var started = 0
        val completed = mutableListOf<Triple<Boolean, Error?, Int>>()
        val tapped = mutableListOf<String>()
        override fun onTileTapped(id: String) { tapped += id }
        override fun onPlayerDismissed() = Unit
        override fun onDataLoadStarted() { started++ }
        override fun onDataLoadComplete(success: Boolean, error: Error?, dataCount: Int) { completed += Triple(success, error, dataCount) }
    }

    /** Attaches the view as the host does and waits for its load to be reported. */
    private fun show(view: StorytellerListView, loads: Loads, count: Int = 1) {
        view.delegate = loads
        if (view.parent == null) activity.setContentView(view) else view.reloadData()
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (loads.completed.size >= count) return
            Thread.sleep(50)
        }
    }

    private fun titles(view: StorytellerListView): List<String> {
        val found = mutableListOf<String>()
        fun walk(group: ViewGroup) {
            for (i in 0 until group.childCount) {
                val child = group.getChildAt(i)
                if (child.id == R.id.storyteller_list_tile_title) found += (child as TextView).text.toString()
                if (child is ViewGroup) walk(child)
            }
        }
        walk(view)
        return found
    }

    @Test
    fun aStoriesRowShowsTheCategorysStoriesAsTilesAndATapOpensThePlayer() {
        val view = StorytellerStoriesRowView(activity)
        view.configuration = StorytellerStoriesView.ListConfiguration(
            cellType = StorytellerListViewCellType.ROUND, categoryIds = listOf("category-1"),
        )
        val loads = Loads()
        show(view, loads)
        assertEquals(1, loads.started)
        assertEquals(listOf(Triple(true, null, 2)), loads.completed)
        assertEquals(listOf("Opening night recap", "Away day in pictures"), titles(view))

        // the second tile opens the story player at story-3 over the row's stories
        var tile: android.view.View? = null
        fun find(group: ViewGroup) {
            for (i in 0 until group.childCount) {
                val child = group.getChildAt(i)
                if (child.hasOnClickListeners()) tile = child
                if (child is ViewGroup) find(child)
            }
        }
        find(view)
        tile!!.performClick()
        assertEquals(listOf("story-3"), loads.tapped)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.torsano.ui.pager.StoryPagerActivity", started.component!!.className)
        assertEquals("story-3", started.getStringExtra("ARG_STORY_ID"))
        assertEquals(listOf("story-1", "story-3"), started.getStringArrayExtra("ARG_STORY_IDS")!!.toList())

        // reload reports again
        show(view, loads, count = 2)
        assertEquals(2, loads.started)
        assertEquals(Triple(true, null, 2), loads.completed.last())
    }

    @Test
    fun aGridHonoursTheDisplayLimitAndAnUnknownCategoryReportsNoStories() {
        val grid = StorytellerStoriesGridView(activity).apply { isScrollable = false }
        grid.configuration = StorytellerStoriesView.ListConfiguration(displayLimit = 2, categoryIds = listOf("category-1", "category-2"))
        val loads = Loads()
        show(grid, loads)
        assertEquals(listOf(Triple(true, null, 2)), loads.completed)
        assertEquals(2, titles(grid).size)

        val empty = StorytellerStoriesRowView(activity)
        empty.configuration = StorytellerStoriesView.ListConfiguration(categoryIds = listOf("no-such-category"))
        val none = Loads()
        show(empty, none)
        assertEquals(Triple(true, null, 0), none.completed.single())
        assertTrue(titles(empty).isEmpty())
    }

    @Test
    fun aClipsRowShowsTheCollectionsClipsAcrossItsPagesAndAnUnknownCollectionFails() {
        // collections.json: clips-1 serves its five clips two a page
        val row = StorytellerClipsRowView(activity)
        row.configuration = StorytellerClipsView.ListConfiguration(null, displayLimit = 3, collectionId = "clips-1")
        val loads = Loads()
        show(row, loads)
        assertEquals(listOf(Triple(true, null, 3)), loads.completed)
        assertEquals(listOf("Goal of the week", "Free kick from 30 metres"), titles(row).take(2))
        assertEquals(3, titles(row).size)

        val unknown = StorytellerClipsGridView(activity)
        unknown.configuration = StorytellerClipsView.ListConfiguration(collectionId = "no-such-collection")
        val none = Loads()
        show(unknown, none)
        assertFalse(none.completed.single().first)
        assertEquals(0, none.completed.single().third)
    }
}
