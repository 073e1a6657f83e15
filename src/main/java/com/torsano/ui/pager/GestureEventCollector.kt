/*
 * Suspend callback that hands each gesture event's payload to the fragment's gesture detector.
 */
package com.torsano.ui.pager

import com.torsano.ui.pager.gestures.GestureEvent

internal class GestureEventCollector(
    private val gestureOwner: ClipPagerFragment
) : suspend (GestureEvent) -> Unit {
    override suspend fun invoke(gestureEvent: GestureEvent) {
        // gestureDetector.value is read again for each event, so whichever detector is in place at
        // that moment handles it.
        gestureOwner.gestureDetector.value.handle(gestureEvent.payload)
    }
}
