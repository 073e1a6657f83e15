package com.torsano.ui.di

import android.app.Application
import android.content.Context
import com.torsano.ui.di.modules.Trackable2

/**
 * Holds the SDK's one AppComponent, created at the SDK's start (StorytellerStartProvider). The
 * SDK's classes reach it under several names; each gives the same component.
 */
object DiLocator {
    @Volatile
    private var instance: AppComponent? = null

    /** Builds the component of the application, once per application. */
    @JvmStatic
    fun init(context: Context) {
        val application = context.applicationContext as Application
        synchronized(this) {
            if (instance?.application !== application) {
                instance = AppComponent(application)
                Trackable2.attach(application)
            }
        }
    }

    /**
     * The component; where the system did not create the start provider before the app's code ran
     * (a test runner creates none), it is built for the process's application on first use.
     */
    @JvmStatic
    val appGraph: AppComponent
        get() = instance ?: run {
            init(Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application)
            instance!!
        }

    @JvmStatic fun component(): AppComponent = appGraph
    @JvmStatic fun appComponent(): AppComponent = appGraph
    @JvmStatic fun getAppComponent(): AppComponent = appGraph
    @JvmStatic fun storytellerDiComponent(): AppComponent = appGraph
    @JvmStatic fun getComponent(): AppComponent = appGraph
    @JvmStatic fun get(): AppComponent = appGraph
    @JvmStatic fun locateComponent(): AppComponent = appGraph

    inline fun <reified T> locate(): T = appGraph as T
}

/** The SDK's object graph as the type asked for. */
inline fun <reified T> get(): T = DiLocator.locate()
