/*
 * Checks the SDK's stories and clips list views against StorytellerTestSetup's server. Each view
 * is given a configuration and a recording delegate. show() then attaches or reloads the view and
 * runs the main looper until the expected number of loads has completed. Tests cover the reported
 * load results, tile titles, display limits, unknown categories and collections, and the activity
 * each tile tap starts, including the TV player on a television.
 */
package com.torsano.ui.list

import android.content.pm.PackageManager
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.StorytellerTestSetup
import com.torsano.StorytellerTestSetup.tap
import com.torsano.StorytellerTestSetup.tile
import com.torsano.StorytellerTestSetup.titles
import com.torsano.ui.tv.ClipTvActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own, so that Compose's process-wide dispatchers start fresh for these lists.
@Config(instrumentedPackages = ["com.torsano.ui.list"])
class StorytellerListViewsTest {

    private lateinit var activity: ComponentActivity

    @Before
    fun initialize() {
        assertNull(StorytellerTestSetup.initialize())
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    }

    /**
     * Counts load starts and records each completion as success, error and item count, plus the
     * ids of tapped tiles.
     */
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
        // The delegate is set before the view is attached or reloaded, so the load's callbacks
        // reach it.
        view.delegate = loads
        // The first call attaches the view as the content view; later calls reuse the attached
        // view and reload it. The count is the total number of completions to wait for, not the
        // number of new ones.
        if (view.parent == null) activity.setContentView(view) else view.reloadData()
        waitFor(loads, count)
    }

    /**
     * Polls up to 100 times, 50 ms apart. It returns without error on timeout, and the caller's
     * assertions then fail.
     */
    private fun waitFor(loads: Loads, count: Int) {
        repeat(100) {
            // frames are due every 16 ms of the main looper's clock
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            // then the frames that show what loaded
            if (loads.completed.size >= count) return ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
    }

    @Test
    fun aStoriesRowShowsTheCategorysStoriesAsTilesAndReportsEachLoad() {
        val view = StorytellerStoriesRowView(activity)
        view.configuration = StorytellerStoriesView.ListConfiguration(
            cellType = StorytellerListViewCellType.ROUND, categoryIds = listOf("category-1"),
        )
        val loads = Loads()
        show(view, loads)
        assertEquals(1, loads.started)
        // Category-1 has two stories, so the load reports 2.
        assertEquals(listOf(Triple(true, null, 2)), loads.completed)
        assertEquals(listOf("Opening night recap", "Away day in pictures"), titles(view))

        // reload reports again
        show(view, loads, count = 2)
        assertEquals(2, loads.started)
        assertEquals(Triple(true, null, 2), loads.completed.last())
    }

    @Test
    fun aGridHonoursTheDisplayLimitAndAnUnknownCategoryReportsNoStories() {
        val grid = StorytellerStoriesGridView(activity).apply { isScrollable = false }
        // The two categories hold three stories, story-1 to story-3, but displayLimit 2 caps both
        // the tiles and the reported count at 2.
        grid.configuration = StorytellerStoriesView.ListConfiguration(displayLimit = 2, categoryIds = listOf("category-1", "category-2"))
        val loads = Loads()
        show(grid, loads)
        assertEquals(listOf(Triple(true, null, 2)), loads.completed)
        assertEquals(2, titles(grid).size)

        val empty = StorytellerStoriesRowView(activity)
        empty.configuration = StorytellerStoriesView.ListConfiguration(categoryIds = listOf("no-such-category"))
        val none = Loads()
        show(empty, none)
        // An unknown category is not a failure: it reports success with 0 items.
        assertEquals(Triple(true, null, 0), none.completed.single())
        assertTrue(titles(empty).isEmpty())
    }

    @Test
    fun aClipsRowShowsTheCollectionsClipsAcrossItsPagesAndAnUnknownCollectionFails() {
        // collections.json: clips-1 serves its five clips two a page
        val row = StorytellerClipsRowView(activity)
        // With two clips per page, displayLimit 3 takes the first page and the first clip of the
        // second, so the load reports 3.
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
        // An unknown collection reports failure with 0 items; the error itself is not checked.
        assertFalse(none.completed.single().first)
        assertEquals(0, none.completed.single().third)
    }

    @Test
    fun aTapOnAStoryTileAndOnAClipTileOpensTheirPlayersAndOnATelevisionTheTvPlayer() {
        val stories = StorytellerStoriesRowView(activity)
        stories.configuration = StorytellerStoriesView.ListConfiguration(categoryIds = listOf("category-1"))
        val clips = StorytellerClipsRowView(activity)
        clips.configuration = StorytellerClipsView.ListConfiguration(collectionId = "clips-1")
        val loads = Loads()
        stories.delegate = loads
        clips.delegate = loads
        // Both lists share the delegate, so completion is awaited once for each list, 2 in all.
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(stories)
            addView(clips)
        })
        waitFor(loads, count = 2)

        // the second story tile opens the story player at story-3 over the row's stories
        tap(StorytellerTestSetup.waitFor { tile(stories, "Away day in pictures") }!!)
        val story = shadowOf(activity).nextStartedActivity
        assertEquals("com.torsano.ui.pager.StoryPagerActivity", story.component!!.className)
        assertEquals("story-3", story.getStringExtra("ARG_STORY_ID"))
        // The player is given all of the row's story ids along with the story that was tapped.
        assertEquals(listOf("story-1", "story-3"), story.getStringArrayExtra("ARG_STORY_IDS")!!.toList())

        // a clip tile opens the clips player on the row's collection at that clip
        tap(StorytellerTestSetup.waitFor { tile(clips, "Free kick from 30 metres") }!!)
        val clip = shadowOf(activity).nextStartedActivity
        assertEquals("com.torsano.cliprefactoring.presentation.clip.ClipActivity", clip.component!!.className)
        assertEquals("clips-1" to "clip-2", clip.getStringExtra("ARG_CLIP_COLLECTION_ID") to clip.getStringExtra("ARG_CLIP_ID"))
        // Both taps reach the shared delegate in order, as the story's id and the clip's id.
        assertEquals(listOf("story-3", "clip-2"), loads.tapped)

        // on a television it opens the TV player there
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        // The tile is already laid out from the earlier tap, so it is looked up without waiting.
        tap(tile(clips, "Free kick from 30 metres")!!)
        val tv = shadowOf(activity).nextStartedActivity
        assertEquals(ClipTvActivity::class.java.name, tv.component!!.className)
        assertEquals("clips-1" to "clip-2", tv.getStringExtra("collection_id") to tv.getStringExtra("selected_clip_id"))
    }
}
