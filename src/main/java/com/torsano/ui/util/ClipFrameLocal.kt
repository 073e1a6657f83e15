package com.torsano.ui.util

import android.widget.FrameLayout
import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.flow.MutableSharedFlow

/** The view frame the clips player draws into on a TV, and the player actions shown in it. */
class ClipFrameLocal(val frame: FrameLayout) {
    val actions = mutableListOf<ClickDebouncer>()

    fun addAction(action: ClickDebouncer) { actions += action }

    fun removeAction(action: ClickDebouncer) { actions -= action }
}

val LocalClipFrame = staticCompositionLocalOf<ClipFrameLocal?> { null }

/** Pages the clips pager is asked to scroll to (a TV's remote, an embedding host). */
class ClipsPagerController {
    val scrollEvents = MutableSharedFlow<Int>(extraBufferCapacity = 1)
}

val LocalClipsPagerController = staticCompositionLocalOf { ClipsPagerController() }
