/*
 * Holds a hot flow of ad actions with no replay and one buffered slot, dropping the oldest so
 * emitters never suspend.
 */
package com.torsano.modules.ads.banner

import com.torsano.domain.ads.entities.StorytellerGamAdAction
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class AdEventHolder {
    val events = MutableSharedFlow<StorytellerGamAdAction>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
}
