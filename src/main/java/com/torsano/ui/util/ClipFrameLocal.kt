package com.torsano.ui.util

import android.widget.FrameLayout
import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.flow.MutableSharedFlow

/** The view frame the clips player draws into on a TV. */
class ClipFrameLocal(val frame: FrameLayout)

val LocalClipFrame = staticCompositionLocalOf<ClipFrameLocal?> { null }

/** Pages the clips pager is asked to scroll to (a TV's remote, an embedding host). */
class ClipsPagerController {
    val scrollEvents = MutableSharedFlow<Int>(extraBufferCapacity = 1)
}

val LocalClipsPagerController = staticCompositionLocalOf { ClipsPagerController() }
