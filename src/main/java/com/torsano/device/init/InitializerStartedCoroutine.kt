package com.torsano.device.init

import kotlinx.coroutines.CoroutineScope

/**
 * Launched when the initializer's lifecycle starts: the launch is no longer pending, then the
 * initialize block runs.
 */
class InitializerStartedCoroutine(
    private val initializer: StorytellerInitializer,
    private val block: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        initializer.initJob = null
        block()
    }
}
