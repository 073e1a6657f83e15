package com.torsano.ui.list.clips

import com.torsano.data.ClipScope
import com.torsano.data.ComponentRegistry
import com.torsano.data.ScopeHandle
import com.torsano.ui.di.DataSourceComponent

/**
 * Gives the clips screens and lists the component of their scope from the registry.
 */
class StorytellerClipsControllerManager(private val componentRegistry: ComponentRegistry) {
    fun containerOf(collectionQuery: ClipScope, scopeHandle: ScopeHandle): DataSourceComponent =
        componentRegistry.containerOf(collectionQuery, scopeHandle)
}
