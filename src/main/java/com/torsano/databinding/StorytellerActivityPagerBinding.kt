/*
 * Holds the views of the story pager layout, found once after inflation so the player reads them
 * as fields. inflate builds the layout and looks up each view by id; a missing id fails at once on
 * its !!.
 */
package com.torsano.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.viewpager2.widget.ViewPager2
import com.torsano.R

/**
 * The views of storyteller_activity_pager that the story player reads.
 */
class StorytellerActivityPagerBinding(
    val root: FrameLayout,
    val storytellerStoryPager: ViewPager2,
    val storytellerStoryPagerPreview: ImageView,
    val storytellerClipsPagerHeaderGroup: View,
    val storytellerClipFragmentSearchBtn: View,
    val storytellerStoryPagerLayout: FrameLayout,
    val storytellerStoryPagerContainer: FrameLayout,
    val storytellerStoryPagerProgressBar: ProgressBar,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): StorytellerActivityPagerBinding {
            // No parent is given and nothing is attached, so the caller must add root to a window
            // or parent itself; the cast throws if the layout's root is not a FrameLayout.
            val root = inflater.inflate(R.layout.storyteller_activity_pager, null, false) as FrameLayout
            // root goes in twice, so root and storytellerStoryPagerLayout are the same view.
            return StorytellerActivityPagerBinding(
                root,
                root.findViewById<ViewPager2>(R.id.storyteller_storyPager)!!,
                root.findViewById<ImageView>(R.id.storyteller_storyPager_preview)!!,
                root.findViewById<View>(R.id.storyteller_clipsPager_headerGroup)!!,
                root.findViewById<View>(R.id.storyteller_clipFragment_searchBtn)!!,
                root,
                root.findViewById<FrameLayout>(R.id.storyteller_storyPager_container)!!,
                root.findViewById<ProgressBar>(R.id.storyteller_storyPager_progressBar)!!,
            )
        }
    }
}
