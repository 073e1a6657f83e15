/*
 * Requests and abandons transient audio focus for media playback through the system AudioManager,
 * only on API 26 and newer. Both calls share one lazily built focus request, so abandoning
 * releases the same request that was granted.
 */
package com.torsano.cliprefactoring.presentation.clip.utils

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager

import com.torsano.ui.common.BlurUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class AudioFocusManager(private val context: Context) {

    private val audioManager by lazy {
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Read at construction, which forces the lazy audioManager lookup right away.
     */
    private var previousVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

    private val _volumeFlow = MutableSharedFlow<Int>()
    val volumeFlow: SharedFlow<Int> = _volumeFlow.asSharedFlow()

    /**
     * Built on first use. Below API 26 the provider returns null, and then both calls do nothing.
     */
    private val focusRequest: AudioFocusRequest? by lazy { AudioFocusRequestProvider() }


    fun releaseAudioFocus() {
        if (BlurUtils.isApi26AndNewer())
            focusRequest?.let {  audioManager.abandonAudioFocusRequest(it) }
    }

    fun requestAudioFocus2() {
        if (BlurUtils.isApi26AndNewer()) focusRequest?.let { audioManager.requestAudioFocus(it) }
    }
}
