package com.torsano.ui.customviews

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import androidx.appcompat.widget.AppCompatButton
import androidx.viewpager2.widget.ViewPager2

/** Rounds the button's background to the radius, in pixels. */
fun AppCompatButton.setCornerRadius(radius: Float) {
    val color = (background as? ColorDrawable)?.color
    background = GradientDrawable().apply {
        cornerRadius = radius
        color?.let { setColor(it) }
    }
}

/** Sets up a players' pager: no over-scroll glow; the page transformer if one is given. */
fun ViewPager2.configurePager(transformer: ViewPager2.PageTransformer?) {
    getChildAt(0)?.overScrollMode = ViewPager2.OVER_SCROLL_NEVER
    transformer?.let { setPageTransformer(it) }
}
