package com.torsano.ui.pager

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.viewpager2.widget.ViewPager2
import com.torsano.ui.debugtools.DebugToolItem
import com.torsano.ui.debugtools.DebugToolsImpl
import kotlinx.coroutines.CoroutineScope

/** The player's settings that the stories read. */
class PlayerSettings

/** The pager of the activity, on first use. */
class PagerLazy(private val activity: StoryPagerActivity) {
    val pager: ViewPager2 get() = activity.binding.storytellerStoryPager
}

/** Runs the clean-up when the container's return animation ends. */
class GestureAnimationListener(private val onEnd: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) = onEnd()
}

/** The component's debug tools put their overlay over the story pager (while they are switched on). */
fun DebugToolItem.attach(view: View, holder: PagerStateHolder, pager: ViewPager2, scope: CoroutineScope) {
    (this as? DebugToolsImpl)?.attach(view as ViewGroup, holder, pager, scope)
}

/** Moves the pager to the page with the pager's own scroll. */
object PageScroller {
    fun scrollTo(pager: ViewPager2, page: Int) = pager.setCurrentItem(page, true)
}

/** Shows the next page at once: no slide, no fade. */
class InstantPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.translationX = -position * page.width
        page.alpha = if (position == 0f) 1f else 0f
    }
}

/** Tells accessibility services that the edges go to the previous and next page. */
class AccessibilityHelper(private val fragment: StoryFragment) : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(host, event)
        event.contentDescription = host.contentDescription
    }
}

/** The live chip of a live story. */
@Composable
fun LiveIndicator() {
    Text(
        "LIVE",
        color = Color.White,
        modifier = Modifier.background(Color.Red, RoundedCornerShape(4.dp)).padding(horizontal = 6.dp, vertical = 2.dp),
    )
}
