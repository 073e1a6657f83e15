package com.vallavel.alliance.sys.providers.interfaces

import android.content.Context
import android.net.Uri
import android.os.Bundle

/**
 * Handles the deep links whose host is the key it was registered under in ProviderManager.
 * args holds the link's query parameters and "data_host" (the key).
 */
interface DeepLinkable {
    fun handleDeepLink(context: Context?, uri: Uri, args: Bundle)
}
