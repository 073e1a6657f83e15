/*
 * Tracks page loading for a WebView: onPageFinished turns a flag true after the default handling
 * runs.
 */
package com.vallenix.sdk

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.VisibleForTesting

class XWebViewClient : WebViewClient() {
  @VisibleForTesting
  var isPageLoaded = false

  override fun onPageFinished(view: WebView?, url: String?) {
    super.onPageFinished(view, url)
    isPageLoaded = true
  }
}
