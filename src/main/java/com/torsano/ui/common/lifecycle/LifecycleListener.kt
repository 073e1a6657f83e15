package com.torsano.ui.common.lifecycle

import java.lang.ref.WeakReference

/** Told when the app comes to the foreground (ApplicationLifecycleListener.listeners). */
fun interface LifecycleListener {
    fun onForeground()
}

/** Matches the references to one listener. */
class LifecycleListenerMatcher(private val listener: LifecycleListener) : (WeakReference<LifecycleListener>) -> Boolean {
    override fun invoke(reference: WeakReference<LifecycleListener>): Boolean =
        reference.get() == listener
}
