package com.torsano.modules.ads.utils

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.torsano.modules.ads.R

/**
 * Gives a view a rounded-rect outline; the radius defaults to the card view corner radius dimension.
 */
class RoundCornersOutlineProvider(private val corners: Float? = null) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // With no explicit radius, the dimension is read from the view's resources on every
        // outline request.
        val corners = corners ?: view.resources.getDimension(R.dimen.storyteller_ads_cardView_cornerRadius)
        outline.setRoundRect(0, 0, view.width, view.height, corners)
    }
}
