package com.torsano.data

/**
 * Names whoever holds a scope's component in the ComponentRegistry.
 */
data class ScopeHandle(val name: String)
