package com.vallavel.alliance.sys.debug.base.data

/**
 * One row of the debug screen's SDK list.
 */
data class SdkInformation(
    val name: String,
    val version: String,
    val packageName: String? = null
)
