package com.vallavel.alliance.sys.providers

import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Component

/**
 * Looks up the configured components by key, optionally within a group.
 */
object ComponentProvider {
    fun component(key: String?): Component? = key?.let { AppPersonaProvider.appStoreRelease.component(it) }

    fun component(key: String?, groupUuid: String?): Component? =
        key?.let { AppPersonaProvider.appStoreRelease.component(it, groupUuid) }
}
