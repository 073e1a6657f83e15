/*
 * ViewPager whose paging can be switched off, and whose child-scroll check skips ViewPager2
 * content. Because of that check, a horizontal swipe over an embedded ViewPager2 still turns this
 * pager's pages. When disabled, both touch handlers return false and the pager ignores gestures.
 */
package tech.lanbelix.rushsport.rsp_uirush.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

class RspRushViewPager : ViewPager {

    private var enabled: Boolean = true

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Recurses from the topmost child down, shifting x and y into each child's own coordinates. It
     * returns true if any child under the touch point can scroll in the dx direction. checkV false
     * skips the test for v itself.
     */
    override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        if (v is ViewGroup) {
            val scrollX = v.scrollX
            val scrollY = v.scrollY
            val childCount = v.childCount
            for (i in childCount - 1 downTo 0) {
                val child = v.getChildAt(i)
                if (x + scrollX >= child.left && x + scrollX < child.right && y + scrollY >= child.top && y + scrollY < child.bottom && canScroll(
                        child,
                        true,
                        dx,
                        x + scrollX - child.left,
                        y + scrollY - child.top
                )
                ) {
                    return true
                }
            }
        }

        // Nested ViewPager2 pages are not treated as horizontally scrollable children
        return (checkV &&
                v !is ViewPager2
                && v.javaClass.canonicalName != "androidx.viewpager2.widget.ViewPager2.RecyclerViewImpl"
                && v.canScrollHorizontally(-dx))
    }

    /**
     * With enabled false the pager never intercepts, so its children receive every touch.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Exceptions from the pager's own interception are treated as "not intercepted"
        return if (!enabled) false else kotlin.runCatching { super.onInterceptTouchEvent(event) }.getOrNull() ?: false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (!enabled) false else super.onTouchEvent(event)
    }

    fun setEnabledChange(value: Boolean) {
        enabled = value
    }

}
