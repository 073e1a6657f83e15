package com.vallavel.alliance.sys.providers.interfaces

import android.content.Context
import android.view.View

/**
 * Builds a view for a component key registered in ViewProvider.
 */
interface IViewProvider {
    fun getView(context: Context, params: Map<String, Any?>): View?
}
