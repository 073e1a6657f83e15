/*
 * Lays out game info children in a centered vertical column and passes each incoming GameStats,
 * with its config, to every direct child that implements StatBindable.
 */
package tech.lanbelix.rushsport.rsp_uirush.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import binding.StatBindable
import tech.lanbelix.rushsport.R
import tech.lanbelix.rushsport.rsp_core.models.response.RspMobileConfigResponseModel
import stats.GameStats

/**
 * Game info view.
 * Passes received stats on to the child views implementing [StatBindable].
 * @see RspRushGameInfoShortView
 *
 */
internal class RspRushGameInfoView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0, R.style.RspRushGameInfoStyle) , StatBindable {

    /**
     * The hand-off is posted to the view's message queue, so it runs later on the main thread.
     */
    override fun showStats(stats: GameStats,config: RspMobileConfigResponseModel?) = post { propagateStat(this, stats,config) }

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        // One dimension resource supplies the same padding on all four sides.
        with(resources.getDimensionPixelOffset(R.dimen.rsp_margin_XS_plus)) {
            setPadding(this, this, this, this)
        }
        showDividers = LinearLayout.SHOW_DIVIDER_NONE

    }

    companion object {

        fun propagateStat(view: RspRushGameInfoView, stats: GameStats,config: RspMobileConfigResponseModel?) {
           // Walks each direct child by index; with no children the range is empty and nothing
           // happens, and children that are not StatBindable are skipped by returning from the
           // with block.
           for (index in 0..view.childCount - 1) {
                with(view.getChildAt(index)) {
                    (this as? StatBindable ?: return@with).showStats(stats,config)
                }
            }
        }
    }


}
