/*
 * Read-only bet-range bar built from an AppCompatSeekBar whose touches are swallowed, min and max
 * labels, and a separate thumb view placed by constraint bias. updateBetRange is the single entry
 * point. It mirrors the bar when the bet is on the left, switching the labels, thumb position,
 * progress value and the left or right thumb and progress drawables together. The four layer
 * drawables are loaded once at construction and reused on every update. Child views come from an
 * id cache.
 */
package tech.lanbelix.rushsport.rsp_uirush.views

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import tech.lanbelix.rushsport.R

class RspRushSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Кеш view
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    /** Задний фон thumb левый */
    private lateinit var thumbLeftDrawable: LayerDrawable

    /** Задний фон thumb правый */
    private lateinit var thumbRightDrawable: LayerDrawable

    /** Задний фон progress левый */
    private lateinit var progressLeftDrawable: LayerDrawable

    /** Задний фон progress правый */
    private lateinit var progressRightDrawable: LayerDrawable

    /** Цвет активного текста, если задан */
    private var  activeTextColor = 0

    /** Цвет неактивного текста, если задан */
    private var  inactiveTextColor = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.rsp_view_rush_seekbar, this, true)

        // Each cast requires the drawable resource to be a layer-list, otherwise construction
        // throws a ClassCastException.
        thumbLeftDrawable = ContextCompat.getDrawable(
            context,
            R.drawable.rsp_feed_seekbar_thumb_left
        ) as LayerDrawable

        thumbRightDrawable = ContextCompat.getDrawable(
            context,
            R.drawable.rsp_feed_seekbar_thumb_right
        ) as LayerDrawable

        progressLeftDrawable = ContextCompat.getDrawable(
            context,
            R.drawable.rsp_feed_seekbar_progress_left
        ) as LayerDrawable

        progressRightDrawable = ContextCompat.getDrawable(
            context,
            R.drawable.rsp_feed_seekbar_progress_right
        ) as LayerDrawable

       //отключим touch на seekekbar
        getCachedView<AppCompatSeekBar>(R.id.seekBar)!!.setOnTouchListener(::consumeTouch)
    }

    fun updateBetRange(minMax: Pair<Int, Int>, betOnLeft: Boolean,  curStake: Int, thumbTextColor: Int) {
        // With betOnLeft the pair is swapped for display: maxBetTV shows minMax.first and minBetTV
        // shows minMax.second. Otherwise maxBetTV shows second and minBetTV shows first.
        val maxBet = if (betOnLeft) minMax.first else minMax.second
        val minBet = if (betOnLeft) minMax.second else minMax.first

        getCachedView<TextView>(R.id.maxBetTV)!!.text = maxBet.toString()
        getCachedView<TextView>(R.id.minBetTV)!!.text = minBet.toString()

        val seekBarThumb = getCachedView<View>(R.id.thumb)!!
        (seekBarThumb.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Position is curStake measured against minMax.second only, with no offset for the
            // lower value. For example, stake 25 with second 100 gives ratio 0.25, so bias is
            // 0.25, or 0.75 when betOnLeft. A second of 0 makes the ratio infinite or NaN.
            val ratio = curStake.toFloat() / minMax.second.toFloat()
            horizontalBias = if (betOnLeft) 1 - ratio else ratio
            // Reassigning the layout params requests a new layout, so the changed bias takes
            // effect.
            seekBarThumb.layoutParams = this
            seekBarThumb.findViewById<TextView>(R.id.thumbProgress).text = curStake.toString()
            // When betOnLeft the active color is used if set, otherwise the inactive color if set.
            // Zero counts as unset and falls back to the caller's thumbTextColor.
            val color = if (betOnLeft) {
                when {
                    activeTextColor != 0 -> activeTextColor
                    else -> thumbTextColor

                }
            } else {
                when {
                    inactiveTextColor != 0 -> inactiveTextColor
                    else -> thumbTextColor
                }
            }
            seekBarThumb.findViewById<TextView>(R.id.thumbProgress).setTextColor(color)
            // The thumb background is swapped between the two preloaded drawables, so no resource
            // is reloaded per call.
            seekBarThumb.background = if (betOnLeft) {
                thumbLeftDrawable
            } else {
                thumbRightDrawable
            }
        }


        (getCachedView<AppCompatSeekBar>(R.id.seekBar)!!).let {
            // The bar's max is always minMax.second. When betOnLeft, progress counts from the
            // right: max 100 with stake 25 gives progress 75, matching the 0.75 thumb bias above.
            it.max = minMax.second.toInt()
            it.progress = if (betOnLeft) it.max - curStake else curStake

            // The progress drawable flips with betOnLeft together with the thumb background,
            // keeping both halves visually on the same side.
            it.progressDrawable = if (betOnLeft) {
                progressLeftDrawable
            } else {
                progressRightDrawable
            }
        }
    }

    /**
     * Найти view по id с кешированием
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> getCachedView(id: Int): T? {
        // Only non-null lookups are cached; a missing id is searched again each call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T?
    }

    private companion object {

        /** Отключим touch seekbar */
        private fun consumeTouch(v: View, event: MotionEvent): Boolean {
            // Returning true marks every touch as handled, so the seek bar never moves from user
            // input; only updateBetRange changes its progress.
            return true
        }
    }
}
