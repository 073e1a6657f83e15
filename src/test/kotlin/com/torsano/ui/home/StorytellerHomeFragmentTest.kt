/*
 * Shows StorytellerHomeFragment "home", as StorytellerTestSetup's server describes it, and checks
 * the lists it builds. The main looper is run until four lists exist, the last is hidden and the
 * first three have tiles. The visible titles and the kind and tiles of each visible list are then
 * checked.
 */
package com.torsano.ui.home

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.torsano.StorytellerTestSetup
import com.torsano.StorytellerTestSetup.titles
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.ui.list.StorytellerClipsRowView
import com.torsano.ui.list.StorytellerListView
import com.torsano.ui.list.StorytellerStoriesGridView
import com.torsano.ui.list.StorytellerStoriesRowView
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own, so that Compose's process-wide dispatchers start fresh for this screen.
@Config(instrumentedPackages = ["com.torsano.ui.home"])
class StorytellerHomeFragmentTest {

    @Test
    fun theHomeScreenShowsTheServersListsUnderTheirTitlesAndHidesAnEmptyOne() {
        assertNull(StorytellerTestSetup.initialize())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val home = StorytellerHomeFragment.create("home", null, StorytellerListViewStyle.LIGHT)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()

        // Local functions re-read the home's children on each call, since the lists are added
        // while loading.
        fun children() = (0 until home.items.childCount).map { home.items.getChildAt(it) }
        fun lists() = children().filterIsInstance<StorytellerListView>()
        // Up to 100 rounds of 20 ms of looper time plus a 50 ms sleep. If the condition is never
        // met, the loop just ends and the assertions below fail.
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            if (lists().size == 4 && lists().last().visibility == View.GONE && lists().take(3).all { titles(it).isNotEmpty() }) break
            Thread.sleep(50)
        }
        val shown = children().filter { it.visibility == View.VISIBLE }
        // Only three titles are visible, so the empty list's title is hidden along with it.
        assertEquals(listOf("Highlights", "Clips", "Interviews"), shown.filterIsInstance<TextView>().map { it.text.toString() })
        val (highlights, clips, interviews) = shown.filterIsInstance<StorytellerListView>()
        assertTrue(highlights is StorytellerStoriesRowView)
        assertEquals(listOf("Opening night recap", "Away day in pictures"), titles(highlights))
        assertTrue(clips is StorytellerClipsRowView)
        assertEquals("Goal of the week", titles(clips).first())
        assertTrue(interviews is StorytellerStoriesGridView)
        // The same story appears in both the highlights row and the interviews grid.
        assertEquals(listOf("The coach after the match", "Away day in pictures"), titles(interviews))
    }
}
