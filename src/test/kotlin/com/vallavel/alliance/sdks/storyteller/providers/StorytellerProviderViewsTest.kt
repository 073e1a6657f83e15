/*
 * Drives the Storyteller list views end to end under Robolectric. It first initializes the SDK,
 * then builds a row from ViewProvider's "storyteller_row" key and a clip grid from
 * StorytellerBlockViewManager's JSON, and puts all three views in one activity. It then runs the
 * main looper in short steps until three things hold: the tiles served for "category-1" and
 * "clips-1" show, and the row whose category has no tiles hides itself. Cell type, style and
 * scrolling are checked as soon as the views are built, before any layout.
 */
package com.vallavel.alliance.sdks.storyteller.providers

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import com.torsano.StorytellerTestSetup
import com.torsano.StorytellerTestSetup.titles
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
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own, so that Compose's process-wide dispatchers start fresh for these lists.
@Config(instrumentedPackages = ["com.vallavel.alliance.sdks.storyteller.providers"])
class StorytellerProviderViewsTest {

    @Test
    fun theRowProviderAndTheReactBlockBuildListViewsThatShowTheServersTilesAndHideWhenEmpty() {
        StorytellerTestSetup.start()
        val initialized = CompletableFuture<Boolean>()
        // The callback completes the future with the result of initialization. get waits at most
        // 10 seconds and throws on timeout, and a false result fails the assert before any view is
        // built.
        StorytellerProvider.get(RuntimeEnvironment.getApplication()).initStoryteller(force = true) { initialized.complete(it) }
        assertTrue(initialized.get(10, TimeUnit.SECONDS))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        val row = ViewProvider.getView(activity, "storyteller_row", mapOf("category_id" to "category-1")) as StorytellerStoriesRowView
        assertEquals(StorytellerListViewCellType.ROUND, row.cellType)
        // An unknown category still yields a view, non-null as the !! requires. It is only
        // expected to turn GONE once its load comes back empty.
        val empty = ViewProvider.getView(activity, "storyteller_row", mapOf("category_id" to "no-such-category"))!!
        val block = FrameLayout(activity)
        StorytellerBlockViewManager().setData(
            block,
            """{"viewType": "clip", "containerType": "grid", "screenKey": "clips-1", "displayLimit": 3, "cellType": "square", "uiStyle": "dark"}""",
        )
        // setData adds the list it builds as the first child of the container it is given.
        val grid = block.getChildAt(0) as StorytellerClipsGridView
        assertEquals(StorytellerListViewStyle.DARK, grid.uiStyle)
        assertFalse(grid.isScrollable)

        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(row)
            addView(empty)
            addView(block)
        })
        // This loop runs at most 100 rounds, each 20 ms of looper time plus 50 ms of real sleep,
        // because the tiles arrive from background work. If they never arrive the loop just ends,
        // and the asserts below report what is shown.
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            if (titles(row).isNotEmpty() && titles(grid).isNotEmpty() && empty.visibility == View.GONE) break
            Thread.sleep(50)
        }
        assertEquals(listOf("Opening night recap", "Away day in pictures"), titles(row))
        assertEquals(listOf("Goal of the week", "Free kick from 30 metres", "Morning drills"), titles(grid))
        assertEquals(View.GONE, empty.visibility)
    }
}
