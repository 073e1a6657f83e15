package com.vallavel.alliance.ui.views.ads

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

/**
 * Base of the banner ad views: holds the ad slot and shows itself only when an ad loaded.
 */
open class AdeptAdView : LinearLayout {
    protected var mAd: Ad? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle)

    open fun setAd(ad: Ad) {
        mAd = ad
    }

    open fun init() {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    open fun initInternalAdParams() {}

    open fun loadAd() {}

    open fun loadAd(callback: ((isLoaded: Boolean) -> Unit)) {}

    fun setAdVisibility(visibility: Int) {
        this.visibility = visibility
    }
}
