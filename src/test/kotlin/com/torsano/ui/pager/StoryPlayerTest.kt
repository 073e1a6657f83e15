package com.torsano.ui.pager

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.torsano.R
import com.torsano.Storyteller
import com.torsano.StorytellerTestSetup
import com.torsano.domain.entities.Error
import com.torsano.ui.di.DiLocator
import com.torsano.ui.onboarding.OnboardingActivity
import com.vallavel.alliance.sdks.storyteller.ui.StoryTellerLinkActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class StoryPlayerTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun initialize() {
        assertNull(StorytellerTestSetup.initialize())
        // the instructions were seen: the player opens on its own
        DiLocator.get().prefsServiceProvider.get().defaultPrefs.value.edit()
            .putBoolean(OnboardingActivity.PREFS_KEY_ONBOARDING, true).commit()
    }

    private fun <T> waitFor(get: () -> T?): T? {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /** The player the opener started, shown. */
    private fun player(): ActivityController<StoryPagerActivity> {
        val started = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == StoryPagerActivity::class.java.name } }
        return Robolectric.buildActivity(StoryPagerActivity::class.java, started!!).setup()
    }

    private fun story(player: Activity): StoryFragment? =
        (player as StoryPagerActivity).supportFragmentManager.fragments.filterIsInstance<StoryFragment>()
            .firstOrNull { it.isResumed }

    /** The story and page the player shows: "<story title>/<page id>". */
    private fun shown(player: Activity): String? {
        val fragment = story(player) ?: return null
        val view = fragment.view ?: return null
        val pages = view.findViewById<ViewPager2>(R.id.storyteller_story_fragment_page_pager)!!
        val page = (pages.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pages.currentItem)?.itemView?.tag
            ?: return null
        val title = view.findViewById<TextView>(R.id.storyteller_storyFragment_header_title)!!.text
        return "$title/${page.toString().removePrefix("page-")}"
    }

    private fun tap(player: Activity, nearLeft: Boolean) {
        val root = story(player)!!.requireView()
        val x = if (nearLeft) 10f else root.width - 10f
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 100f, 0)
        val up = MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, 100f, 0)
        root.dispatchTouchEvent(down)
        root.dispatchTouchEvent(up)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aStoryLinkOrOpenStoryOpensThePlayerOnTheStorysFirstPageAndAnUnknownIdFails() {
        Robolectric.buildActivity(StoryTellerLinkActivity::class.java, Intent().putExtra("data_host", "storyteller_single_story_modal"))
            .setup()
        val fromLink = player()
        assertEquals("Opening night recap/page-1", waitFor { shown(fromLink.get()) })

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Storyteller.openStory(host, "story-2") { throw AssertionError(it.message) }
        val fromCall = player()
        assertEquals("The coach after the match/page-4", waitFor { shown(fromCall.get()) })

        var error: Error? = null
        Storyteller.openStory(host, "no-such-story") { error = it }
        assertNotNull(waitFor { error })
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun pagesPlayInOrderTapsMoveBetweenPagesAndStoriesAndThePlayerClosesAfterTheLast() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Storyteller.openCategory(host, "category-1", "story-3") { throw AssertionError(it.message) }
        val player = player().get()
        assertEquals("Away day in pictures/page-6", waitFor { shown(player) })

        // an image page plays for its duration, then the next page
        shadowOf(Looper.getMainLooper()).idleFor(5100, TimeUnit.MILLISECONDS)
        assertEquals("Away day in pictures/page-7", waitFor { shown(player) })
        val indicator = story(player)!!.requireView().findViewById<com.torsano.ui.pager.progress.StoryProgressBar>(R.id.storyteller_storyFragment_indicator)!!
        assertEquals(1, indicator.section)

        // left goes back a page, then before the first page to the previous story
        tap(player, nearLeft = true)
        assertEquals("Away day in pictures/page-6", waitFor { shown(player) })
        tap(player, nearLeft = true)
        assertEquals("Opening night recap/page-1", waitFor { shown(player)?.takeIf { it.startsWith("Opening") } })

        // right goes to the next page; past the last page of the last story the player closes
        tap(player, nearLeft = false)
        assertEquals("Opening night recap/page-2", waitFor { shown(player)?.takeIf { it.endsWith("page-2") } })
        tap(player, nearLeft = false)
        tap(player, nearLeft = false)
        assertEquals("Away day in pictures/page-6", waitFor { shown(player)?.takeIf { it.startsWith("Away") } })
        tap(player, nearLeft = false)
        tap(player, nearLeft = false)
        assertTrue(waitFor { player.isFinishing.takeIf { it } } == true)
    }

    @Test
    fun theCloseButtonAndASwipeDownDismissThePlayer() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Storyteller.openStory(host, "story-1") { throw AssertionError(it.message) }
        val closed = player().get()
        waitFor { shown(closed) }
        story(closed)!!.requireView().findViewById<View>(R.id.storyteller_storyFragment_closeBtn)!!.performClick()
        assertTrue(waitFor { closed.isFinishing.takeIf { it } } == true)

        Storyteller.openStory(host, "story-1") { throw AssertionError(it.message) }
        val swiped = player().get()
        waitFor { shown(swiped) }
        val root = story(swiped)!!.requireView()
        // a drag down by half the player's height, then the finger leaves
        val down = root.height / 2f
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200f, 10f, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 200f, 10f + down / 2, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_MOVE, 200f, 10f + down, 0))
        shadowOf(Looper.getMainLooper()).idle()
        root.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, 200f, 10f + down, 0))
        assertTrue(waitFor { swiped.isFinishing.takeIf { it } } == true)
    }
}
