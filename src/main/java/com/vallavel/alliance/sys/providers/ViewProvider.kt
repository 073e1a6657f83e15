package com.vallavel.alliance.sys.providers

import android.content.Context
import android.view.View

import com.vallavel.alliance.sys.providers.interfaces.IViewProvider

/**
 * Builds the views that SDKs offer for embedding, by component key.
 */
object ViewProvider {
    private val providers = linkedMapOf<String, IViewProvider>()

    fun registerViewProvider(key: String, provider: IViewProvider) {
        providers[key] = provider
    }

    fun getView(context: Context, key: String, params: Map<String, Any?>): View? =
        providers[key]?.getView(context, params)
}
