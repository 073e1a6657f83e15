package com.torsano.ui.player

import android.content.Context
import com.torsano.cliprefactoring.presentation.clip.single.PauseCallback

class PlayerPauseController(private val context: Context, private val onPause: PauseCallback) {
    /**
     * The receiver is given this controller as soon as it is constructed.
     */
    private val pauseHelper = HeadphonesUnplugReceiver(this)
    var paused = false
}
