package com.torsano.ui.common.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Whether the app is in the foreground, from the process lifecycle it observes; tells its
 * listeners when the app comes to the foreground.
 */
object ApplicationLifecycleListener : DefaultLifecycleObserver {
    @Volatile
    var isInForeground = false
        private set

    val listeners: MutableList<WeakReference<LifecycleListener>> = CopyOnWriteArrayList()

    override fun onStart(owner: LifecycleOwner) {
        isInForeground = true
        listeners.forEach { it.get()?.onForeground() }
    }

    override fun onStop(owner: LifecycleOwner) {
        isInForeground = false
    }
}
