package com.torsano

/**
 * Hears how the opening of a story, category or collection goes.
 */
fun interface EventListener {
    fun onEvent(event: LoadingEvent)
}

typealias OpenLoadingListener = EventListener
