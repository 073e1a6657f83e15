package com.torsano

/**
 * Hears how the opening of a story, category or collection goes.
 */
fun interface EventListener {
    fun onEvent(event: LoadingEvent)
}

typealias OpenLoadingListener = EventListener

/**
 * This listener, which also hands the message of a failed open to [onError].
 */
fun EventListener.withErrorHandler(onError: (String) -> Unit): EventListener = EventListener { event ->
    onEvent(event)
    if (event is LoadingFailedEvent) onError(event.error.message.orEmpty())
}
