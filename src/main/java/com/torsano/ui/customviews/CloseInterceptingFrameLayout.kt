package com.torsano.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The root of a story: a frame whose touches the story's gesture handling receives.
 */
class CloseInterceptingFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
