package com.torsano.device.init

import androidx.lifecycle.LifecycleOwner
import com.torsano.data.platform.LoggingService
import kotlinx.coroutines.Job

/**
 * Runs Storyteller.initialize's block once the process lifecycle has started; initJob is the
 * pending launch, which a later initialize cancels.
 */
class StorytellerInitializer(
    val lifecycleOwner: LifecycleOwner,
    val logger: LoggingService,
) {
    var initJob: Job? = null
}
