/*
 * Drives one process-wide LifecycleOwner from the application's activity callbacks. attach
 * registers the callbacks and sets CREATED. A count of started activities then moves the state to
 * STARTED on the first start and back to CREATED when the last one stops. DiLocator.init calls
 * attach whenever it builds a component for a new application.
 */
package com.torsano.ui.di.modules

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * The app's lifecycle as the SDK sees it (LifecycleOwnerModule hands it out): created once the SDK
 * is attached to the application, started while any of the app's activities is started.
 */
object Trackable2 : Application.ActivityLifecycleCallbacks {
    private var startedActivities = 0

    @JvmField
    val lifecycleOwner: LifecycleOwner = object : LifecycleOwner {
        // createUnsafe skips the registry's main-thread checks.
        override val lifecycle: LifecycleRegistry = LifecycleRegistry.createUnsafe(this)
    }

    private val registry get() = lifecycleOwner.lifecycle as LifecycleRegistry

    fun attach(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
        // Resetting before setting CREATED makes a repeated attach start counting from zero.
        startedActivities = 0
        registry.currentState = Lifecycle.State.CREATED
    }

    override fun onActivityStarted(activity: Activity) {
        // Only the 0→1 step changes state; for example, a second activity starting (1→2) leaves
        // STARTED in place.
        if (++startedActivities == 1) registry.currentState = Lifecycle.State.STARTED
    }

    override fun onActivityStopped(activity: Activity) {
        // The guard keeps the count at zero for a stop with nothing counted; for example, an
        // activity started before attach stops, and the state stays unchanged.
        if (startedActivities > 0 && --startedActivities == 0) registry.currentState = Lifecycle.State.CREATED
    }

    /**
     * Only start and stop affect the count; the other callbacks are required by the interface.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
