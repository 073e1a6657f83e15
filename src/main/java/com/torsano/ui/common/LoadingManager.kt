package com.torsano.ui.common

import android.net.Uri
import android.os.ResultReceiver
import android.widget.ImageView
import androidx.core.os.bundleOf
import coil.load
import coil.transform.CircleCropTransformation
import com.torsano.LoadingEvent
import com.torsano.LoadingFailedEvent
import com.torsano.LoadingSucceededEvent
import com.torsano.domain.entities.Error

/**
 * Loads the players' images into their views, and tells the opener of a player how the opening went:
 * the receiver handed over when the player was started gets one loading event (result code 1002), the
 * first load's success or failure.
 */
class LoadingManager {
    @Volatile
    private var receiver: ResultReceiver? = null

    fun load(view: ImageView, uri: Uri, circular: Boolean = false) {
        view.load(uri) { if (circular) transformations(CircleCropTransformation()) }
    }

    fun start(receiver: ResultReceiver?) {
        this.receiver = receiver
    }

    fun onLoaded() = report(LoadingSucceededEvent)

    fun onFailed(error: Error) = report(LoadingFailedEvent(error))

    private fun report(event: LoadingEvent) {
        val target = receiver ?: return
        receiver = null
        target.send(1002, bundleOf("media_loading_event_listener" to event))
    }
}
