package com.vallavel.alliance.sdks.storyteller.providers

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.torsano.R
import com.torsano.StorytellerTestSetup
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.ui.list.StorytellerClipsGridView
import com.torsano.ui.list.StorytellerStoriesRowView
import com.vallavel.alliance.sdks.storyteller.react.StorytellerBlockViewManager
import com.vallavel.alliance.sys.providers.ViewProvider
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StorytellerProviderViewsTest {

    private fun tiles(view: View): List<String> =
        if (view.id == R.id.storyteller_list_tile_title) listOf((view as TextView).text.toString())
        else if (view is ViewGroup) (0 until view.childCount).flatMap { tiles(view.getChildAt(it)) }
        else emptyList()

    @Test
    fun theRowProviderAndTheReactBlockBuildListViewsThatShowTheServersTilesAndHideWhenEmpty() {
        StorytellerTestSetup.start()
        val initialized = CompletableFuture<Boolean>()
        StorytellerProvider.get(RuntimeEnvironment.getApplication()).initStoryteller(force = true) { initialized.complete(it) }
        assertTrue(initialized.get(10, TimeUnit.SECONDS))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val row = ViewProvider.getView(activity, "storyteller_row", mapOf("category_id" to "category-1")) as StorytellerStoriesRowView
        assertEquals(StorytellerListViewCellType.ROUND, row.cellType)
        val empty = ViewProvider.getView(activity, "storyteller_row", mapOf("category_id" to "no-such-category"))!!
        val block = FrameLayout(activity)
        StorytellerBlockViewManager().setData(
            block,
            """{"viewType": "clip", "containerType": "grid", "screenKey": "clips-1", "displayLimit": 3, "cellType": "square", "uiStyle": "dark"}""",
        )
        val grid = block.getChildAt(0) as StorytellerClipsGridView
        assertEquals(StorytellerListViewStyle.DARK, grid.uiStyle)
        assertFalse(grid.isScrollable)

        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(row)
            addView(empty)
            addView(block)
        })
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (tiles(row).isNotEmpty() && tiles(grid).isNotEmpty() && empty.visibility == View.GONE) break
            Thread.sleep(50)
        }
        assertEquals(listOf("Opening night recap", "Away day in pictures"), tiles(row))
        assertEquals(listOf("Goal of the week", "Free kick from 30 metres", "Morning drills"), tiles(grid))
        assertEquals(View.GONE, empty.visibility)
    }
}
