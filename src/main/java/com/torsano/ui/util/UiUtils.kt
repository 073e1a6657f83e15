package com.torsano.ui.util

import android.content.Context

/**
 * Facts of the device's screen.
 */
class UiUtils(private val context: Context) {
    /** "tablet" from a smallest width of 600dp, else "phone". */
    fun deviceType(): String =
        if (context.resources.configuration.smallestScreenWidthDp >= 600) "tablet" else "phone"
}
