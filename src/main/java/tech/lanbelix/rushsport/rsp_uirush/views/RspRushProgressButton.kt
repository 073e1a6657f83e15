/*
 * LinearLayout button whose title shows either a plain label or that label combined with a
 * remaining-time value, plus a colorable progress view. setText stores the base label in text.
 * setLastTime formats from that stored label, so the label is kept apart from whatever countdown
 * text is currently on screen. Child views are found through an id cache.
 */
package tech.lanbelix.rushsport.rsp_uirush.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import tech.lanbelix.rushsport.R

class RspRushProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /** Текст заголовка кнопки */
    private var text: String

    /**
     * Кеш view
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    init {
        LayoutInflater.from(context).inflate(R.layout.rsp_view_progress_button, this, true)
        // Seeds the stored label from the layout's initial title, so setLastTime has a base label
        // even if setText was never called.
        text = getCachedView<TextView>(R.id.title)!!.text.toString()
    }

    /** Задать текст заголовка кнопки */
    fun setText(text: String) {
        this.text = text
        getCachedView<TextView>(R.id.title)!!.text = text
    }


    fun setLastTime(time: Int) {
        getCachedView<TextView>(R.id.title)!!.let {
            // Builds from the stored label rather than the TextView's current text, so repeated
            // calls replace the previous time instead of stacking. The label and then the time are
            // passed as the mask's arguments.
            it.text = String.format(context.getString(R.string.rsp_bet_confirm_last_mask), text, time)
        }
    }

    fun setAnimationInProgress(inProgress: Boolean) {}

    /** Задать цвет */
    fun setProgressColor(@ColorInt color: Int) {
        getCachedView<View>(R.id.progressView)!!.setBackgroundColor(color)
    }

    /**
     * Найти view по id с кешированием
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> getCachedView(id: Int): T? {
        // Only non-null lookups are cached. The cast is unchecked, so a type mismatch shows up at
        // the caller.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T?
    }
}
