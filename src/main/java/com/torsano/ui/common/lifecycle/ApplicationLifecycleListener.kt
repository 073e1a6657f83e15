package com.torsano.ui.common.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Whether the app is in the foreground, from the process lifecycle it observes.
 */
object ApplicationLifecycleListener : DefaultLifecycleObserver {
    @Volatile
    var isInForeground = false
        private set

    override fun onStart(owner: LifecycleOwner) {
        isInForeground = true
    }

    override fun onStop(owner: LifecycleOwner) {
        isInForeground = false
    }
}
