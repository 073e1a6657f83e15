/*
 * Checks that the debug tools' overlay follows a ViewPager2 only when the debug preference is on.
 * A three-page pager in a container stands in for the player's pager. DebugToolsImpl comes from
 * the DI component and is attached once with the preference off, then again with it on. The page
 * is then changed and the overlay's lines are read.
 */
package com.torsano.ui.debugtools

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.DiLocator
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DebugToolsTest {

    /**
     * ViewPager2 requires its pages to fill it, so each blank page is match_parent in both
     * directions.
     */
    private class Pages : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = 3
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, -1) }
        ) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
    }

    @Test
    fun withTheDebugSwitchOnThePlayersPagerShowsItsPageInTheOverlayAndWithItOffNothing() {
        val app = RuntimeEnvironment.getApplication()
        DiLocator.init(app)
        val component: AppComponent = DiLocator.component()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        val pager = ViewPager2(activity).apply { adapter = Pages() }
        container.addView(pager)
        activity.setContentView(container)
        val scope = MainScope()
        val tools = component.debugToolsProvider.get() as DebugToolsImpl

        // With the preference unset, attach leaves the overlay without a pager.
        tools.attach(container, this, pager, scope)
        assertNull(tools.overlay.pager)

        // commit() writes at once, so the second attach reads the switch as on.
        app.getSharedPreferences("StorytellerPrefs", Context.MODE_PRIVATE).edit()
            .putBoolean("StorytellerPrefs.PREFS_KEY_DEBUG_TOOLS", true).commit()
        tools.attach(container, this, pager, scope)
        pager.currentItem = 2
        ShadowLooper.idleMainLooper()
        // The first line is the name of the object passed to attach, and index 2 is shown as page
        // 3 of 3.
        assertEquals(listOf("DebugToolsTest", "page 3/3"), tools.overlay.lines())
        scope.cancel()
    }
}
