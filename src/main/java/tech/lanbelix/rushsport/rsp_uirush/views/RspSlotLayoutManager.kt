/*
 * Vertical list layout manager that reuses one FastSmoothScroller for every programmatic smooth
 * scroll and reports no vertical scrolling, so the list ignores drag and fling gestures.
 */
package tech.lanbelix.rushsport.rsp_uirush.views

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RspSlotLayoutManager(context: Context) : LinearLayoutManager(context) {

    private val scroller = FastSmoothScroller(context)

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    override fun canScrollVertically(): Boolean = false
}
