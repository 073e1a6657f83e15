package com.vallavel.alliance.ui.views.ads

import android.app.Activity
import android.content.Context

/**
 * Base of the full-screen ads: the unit and the name of the screen it is shown over.
 */
open class AdeptInterstitialAd(
    protected val mContext: Context?,
    protected val mUnitId: String,
    protected val mTrackingName: String?
) {
    open fun loadInterstitialAd(activity: Activity?) {}
}
