package com.torsano.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.viewpager2.widget.ViewPager2
import com.torsano.ui.customviews.CloseInterceptingFrameLayout
import com.torsano.ui.pager.progress.StoryProgressBar

/**
 * The views of storyteller_fragment_story, in the order StoryFragment passes them.
 */
class StorytellerFragmentStoryBinding(
    val root: CloseInterceptingFrameLayout,
    val actionBtn: AppCompatButton,
    val actionGroup: LinearLayoutCompat,
    val adIndicator: FrameLayout,
    val bottomSheet: ComposeView,
    val closeBtn: AppCompatImageButton,
    val guideLineCardBottom: Guideline?,
    val headerEyeBrow: AppCompatTextView,
    val headerGroup: ConstraintLayout,
    val headerProfileImage: AppCompatImageView,
    val subTitle: AppCompatTextView,
    val headerTimestamp: AppCompatTextView,
    val headerTitle: AppCompatTextView,
    val hintGradientTop: AppCompatImageView,
    val indicator: StoryProgressBar,
    val leftEdge: View,
    val liveContainer: ComposeView,
    val overlayGroup: Group,
    val pager: ViewPager2,
    val playerActions: ComposeView,
    val rightEdge: View,
    val searchBtn: AppCompatImageButton,
    val soundBtn: AppCompatImageButton,
)
