package com.torsano.ui.common

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.torsano.data.ClipScope

/**
 * Opens links from the SDK's screens: a web link in an in-app browser tab, an external link in the
 * browser, a store link in the store app.
 */
class WebLinkManager(val context: Context) {

    /** A web link, in an in-app browser tab over the screen of [scope]. */
    fun openWebLink(url: String, @Suppress("UNUSED_PARAMETER") scope: ClipScope) {
        val tab = CustomTabsIntent.Builder().setShowTitle(true).build()
        tab.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        tab.launchUrl(context, Uri.parse(url))
    }

    /** An external link, in the browser. */
    fun openUrl(url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** A store page by its address. */
    fun openStoreUrl(url: String) = openUrl(url)

    companion object
}

/** The store app's page of the app with this package id. */
fun WebLinkManager.Companion.playStoreIntent(context: Context, playStoreId: String): Intent =
    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$playStoreId")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
