package com.torsano.ui.util

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.view.accessibility.AccessibilityManager

/**
 * Facts of the device that change how the SDK's screens open.
 */
object ContextChecks {
    /** A TV: the UI mode is television or the device has the leanback feature. */
    fun isTv(context: Context): Boolean {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        return uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION ||
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
    }

    /** A screen reader moves the focus itself: lists do not scroll to a tile on their own. */
    fun isAutoScrollDisabled(context: Context): Boolean =
        (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.isTouchExplorationEnabled == true
}
