/*
 * Content observer that rereads the music stream volume on each change notification and, when the
 * volume differs from the controller's stored value, stores it and launches the controller's
 * volume action.
 */
package com.torsano.ui.pager

import android.database.ContentObserver
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import kotlinx.coroutines.launch

class VolumeChangeObserver(private val controller: AudioFocusManager,
                                   handler: Handler
) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean, uri: Uri?) {

        super.onChange(selfChange, uri)

        val adjustedStreamVolume = controller.audioManager.value.getStreamVolume(AudioManager.STREAM_MUSIC)
        // For example, going from a stored 3 to a new 0 stores 0 and passes true, meaning muted. A
        // repeat notification at 0 does nothing.
        if (adjustedStreamVolume != controller.streamVolume) {


            controller.streamVolume = adjustedStreamVolume
            controller.scope.launch {

                controller.volumeChangedAction(adjustedStreamVolume == 0)
            }
        }
    }
}
