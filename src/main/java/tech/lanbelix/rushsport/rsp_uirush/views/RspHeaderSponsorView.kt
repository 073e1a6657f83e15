/*
 * Inflates the rsp_view_header_sponsor layout into itself and adds no behaviour; @JvmOverloads
 * supplies the constructors used by XML and by code.
 */
package tech.lanbelix.rushsport.rsp_uirush.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import tech.lanbelix.rushsport.R

class RspHeaderSponsorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
) {

    init {
        LayoutInflater.from(context).inflate(R.layout.rsp_view_header_sponsor, this, true)
    }
}
