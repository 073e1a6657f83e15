package com.torsano.ui.bottomsheet.instant

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * A sheet shown over the current screen, by its id (argument "sheetId"), in the container view
 * that createContainerView adds to the window ("containerId").
 */
class InstantSheetFragment : Fragment() {
    companion object {
        fun createContainerView(activity: Activity, tag: Any?): View =
            FrameLayout(activity).apply {
                id = View.generateViewId()
                this.tag = tag
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
    }
}
