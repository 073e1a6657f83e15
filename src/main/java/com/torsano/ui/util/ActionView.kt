package com.torsano.ui.util

import android.view.View

/** A control of a player screen that an ad's viewability leaves out of the ad's visible area. */
class ActionView(val view: View)

/** Marks a player's root as the area whose controls are tracked. */
object ActionViewTracker {
    fun attachTo(root: View) {
        root.setTag(root.id, ActionViewTracker)
    }
}
