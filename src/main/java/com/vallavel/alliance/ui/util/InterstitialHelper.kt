package com.vallavel.alliance.ui.util

/**
 * At most one interstitial per run of the app.
 */
object InterstitialHelper {
    var hasGeneratedInterstitialAd = false
}
