package com.torsano

import android.os.Parcelable
import com.torsano.domain.entities.Error
import kotlinx.parcelize.Parcelize

/**
 * A step of opening a player: sent to an EventListener, also across a ResultReceiver.
 */
sealed class LoadingEvent : Parcelable

@Parcelize
data object LoadingStartedEvent : LoadingEvent()

@Parcelize
data object LoadingSucceededEvent : LoadingEvent()

@Parcelize
data class LoadingFailedEvent(val error: Error) : LoadingEvent()

/**
 * Passes on only the error of a failed open.
 */
class ErrorOnlyLoadingListener(private val onError: (Error) -> Unit) : EventListener {
    override fun onEvent(event: LoadingEvent) {
        if (event is LoadingFailedEvent) onError(event.error)
    }
}
