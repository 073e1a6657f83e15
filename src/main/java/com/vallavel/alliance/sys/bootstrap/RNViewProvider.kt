/*
 * Collects native view managers from SDKs and hands them to React Native as a package that adds
 * views but no native modules.
 */
package com.vallavel.alliance.sys.bootstrap

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * The React package through which SDKs offer native views to the React screens.
 */
class RNViewProvider : ReactPackage {
    private val viewManagers = mutableListOf<ViewManager<*, *>>()

    fun registerViewManager(viewManager: ViewManager<*, *>) {
        // Removing any manager with the same name first keeps names unique, so a later
        // registration replaces the earlier one.
        viewManagers.removeAll { it.name == viewManager.name }
        viewManagers.add(viewManager)
    }

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

    /**
     * A copy, so later registrations don't change a list already handed out.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = viewManagers.toList()
}
