/*
 * Keeps one DataSourceComponent per ClipScope, created on first request with its cache set to that
 * scope, and records which handles hold each one; release takes handles out of every entry and
 * drops entries left with no holder. Every method that touches the map is synchronized on the
 * instance, except the two that only delegate.
 */
package com.torsano.data

import com.torsano.data.platform.LoggingService
import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.DataSourceComponent

/**
 * One component per clip scope, kept while any handle holds it; the last release drops it.
 */
class ComponentRegistryImpl(
    private val appComponent: AppComponent,
    private val loggingService: LoggingService,
) : ComponentRegistry {

    private class Entry(val component: DataSourceComponent, val holders: MutableSet<ScopeHandle> = mutableSetOf())

    private val entries = LinkedHashMap<ClipScope, Entry>()

    @Synchronized
    override fun childScope(parentScope: ClipScope, scope: ClipScope, handle: ScopeHandle) {
        /**
         * The handle also becomes a holder of the parent's component, so the parent lives as long
         * as the child's holder does; an unknown parent is skipped.
         */
        entries[parentScope]?.holders?.add(handle)
        containerOf(scope, handle)
    }

    @Synchronized
    override fun containerOf(scope: ClipScope, handle: ScopeHandle): DataSourceComponent {
        val entry = entries.getOrPut(scope) { Entry(DataSourceComponent(appComponent).also { it.cache = scope }) }
        entry.holders += handle
        return entry.component
    }

    @Synchronized
    override fun allComponents(): List<DataSourceComponent> = entries.values.map { it.component }

    @Synchronized
    override fun existingContainerOf(scope: ClipScope): DataSourceComponent? = entries[scope]?.component

    @Synchronized
    override fun release(vararg handles: ScopeHandle): Boolean {
        var released = false
        val iterator = entries.values.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // Handles are removed from every entry, so one release can free several scopes; an
            // entry left empty is dropped at once.
            if (entry.holders.removeAll(handles.toSet())) released = true
            if (entry.holders.isEmpty()) iterator.remove()
        }
        return released
    }

    override fun releaseWithWarning(handle: ScopeHandle) {
        if (!release(handle)) loggingService.log("${handle.name} held no scope", "ComponentRegistry")
    }

    override fun use(holder: ScopeHandle, scope: ClipScope, block: Function1<Any?, Any?>) {
        try {
            block(containerOf(scope, holder))
        } finally {
            // Runs even when the block throws, and frees the holder from every scope it holds, not
            // only this one.
            release(holder)
        }
    }
}
