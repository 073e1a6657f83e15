package com.vallavel.alliance.ui.views.ads

import android.os.Bundle

/**
 * An ad slot: its unit and its targeting extras.
 */
class Ad(
    val unitId: String?,
    val extras: Bundle = Bundle()
)
