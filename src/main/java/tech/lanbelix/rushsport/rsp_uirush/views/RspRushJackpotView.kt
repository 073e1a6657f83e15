/*
 * Custom FrameLayout that inflates the jackpot layout into itself and exposes two setters. One
 * writes the prize text. The other restyles the top block's fill, border and text colors from a
 * jackpot config response. Both setters act on text views looked up once during construction, so
 * they can be called in any order and repeatedly.
 */
package tech.lanbelix.rushsport.rsp_uirush.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import tech.lanbelix.rushsport.R
import tech.lanbelix.rushsport.rsp_core.models.response.RspJackpotConfigResponse

class RspRushJackpotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var marketTitleView: TextView? = null
    private var jackpotTitleView: TextView? = null

    init {
        // attachToRoot is true, so the layout's children become this view's children and bindViews
        // can find them immediately afterwards.
        LayoutInflater.from(context).inflate(R.layout.rsp_view_jackpot, this, true)
        bindViews()
    }

    private fun bindViews() {
        marketTitleView = findViewById(R.id.marketTitle)
        jackpotTitleView = findViewById(R.id.jackpotTitleTV)
    }

    fun setJackpotPrize(prize: String) {
        marketTitleView?.text = prize
    }

    fun setTopViewColorsAndTexts(jackpot: RspJackpotConfigResponse) {
        val backgroundView = findViewById<ConstraintLayout>(R.id.topViewLayout)

        // mutate() gives this view its own drawable state, so recoloring does not touch other
        // views that share the background resource. The cast requires the layout background to be
        // a GradientDrawable. The stroke width of 9 is in pixels.
        val drawable = backgroundView!!.background.mutate() as GradientDrawable
        drawable.setColor(jackpot.jackpotTopViewBackgroundColor)
        drawable.setStroke(9, jackpot.jackpotTopViewBorderColor)
        jackpotTitleView?.text = jackpot.jackpotTopViewTitle
        jackpotTitleView?.setTextColor(jackpot.jackpotTopViewTitleColor)
        marketTitleView?.setTextColor(jackpot.jackpotTopViewValueColor)

    }

}
