package com.torsano.ui.debugtools

import com.torsano.data.storage.PreferenceService

/** What the pager's page callback redraws. */
interface DebugPagerHost {
    fun invalidateSelf()
}

/** A drawable that a page change redraws. */
interface DebugDrawableHost {
    fun invalidateSelf()
}

/** Whether the debug tools are on, from the SDK's stored preferences. */
class DebugStorageHolder(private val preferenceService: PreferenceService) {
    val isEnabled: Boolean get() = preferenceService.isDebugToolsEnabled()
}
