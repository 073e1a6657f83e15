package com.torsano.ui.pager.screenevents

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** An event of the clip screens that their pages' view models follow. */
interface ScreenEvent

/** Hands the clip screens' events to the view models that follow them. */
class ScreenEventDispatcher {
    private val flow = MutableSharedFlow<ScreenEvent>(extraBufferCapacity = 8)
    val events: SharedFlow<ScreenEvent> = flow.asSharedFlow()
}
