/*
 * FrameLayout that inflates a new-market indicator layout and lets callers set its title text. It
 * looks up child views through a per-view id cache. The public shouldShow flag is only stored
 * here.
 */
package tech.lanbelix.rushsport.rsp_uirush.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import tech.lanbelix.rushsport.R

class RspRushNewMarketView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    var shouldShow = false

    /**
     * Кеш view
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    init {
        LayoutInflater.from(context).inflate(R.layout.rsp_view_new_market_indicator, this, true)
    }

    /**
     * Установить заголовок индикатора
     */
    fun setNewMarketTitle(title: String?) {
        // A null title leaves the current text unchanged. The !! throws if the layout has no
        // marketTitle view.
        title?.let { getCachedView<TextView>(R.id.marketTitle)!!.text = it }
    }

    /**
     * Найти view по id с кешированием
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> getCachedView(id: Int): T? {
        // Only successful lookups are cached, so a missing id is searched again on every call. The
        // unchecked cast does not fail here; a wrong type surfaces where the caller uses the
        // result.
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
