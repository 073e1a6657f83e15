package com.vallavel.alliance.sys.providers

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.vallavel.alliance.sys.providers.interfaces.DeepLinkable
import com.vallavel.alliance.sys.providers.interfaces.LaunchableSdkProvider

/**
 * Registry of the SDK providers and of the deep-link handlers, each by its key.
 */
object ProviderManager {
    private val sdkProviders = linkedMapOf<String, LaunchableSdkProvider>()
    private val deepLinkables = linkedMapOf<String, DeepLinkable>()

    fun addSdkProvider(key: String, provider: LaunchableSdkProvider) {
        sdkProviders[key] = provider
    }

    fun registerDeepLinkable(key: String, deepLinkable: DeepLinkable) {
        deepLinkables[key] = deepLinkable
    }

    fun getSdkProvider(key: String): LaunchableSdkProvider? = sdkProviders[key]

    fun getSdkProviders(): Map<String, LaunchableSdkProvider> = sdkProviders

    /**
     * Hands the link to the DeepLinkable registered for its host, with the query parameters and
     * "data_host" (the host) as args. Returns false when no handler is registered for the host.
     */
    fun handleDeepLink(context: Context, uri: Uri): Boolean {
        val key = uri.host ?: return false
        val deepLinkable = deepLinkables[key] ?: return false
        deepLinkable.handleDeepLink(context, uri, deepLinkArgs(uri))
        return true
    }

    fun deepLinkArgs(uri: Uri): Bundle = Bundle().apply {
        uri.queryParameterNames.forEach { putString(it, uri.getQueryParameter(it)) }
        putString("data_host", uri.host)
    }
}
