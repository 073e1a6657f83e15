package com.vallavel.alliance.sys.providers

import com.vallavel.alliance.data.AppPersonaProvider

/**
 * Named strings of the configuration (domains and schemes the app answers to).
 */
object ResourceProvider {
    fun getString(key: String): String? = AppPersonaProvider.appStoreRelease.resources[key]
}
