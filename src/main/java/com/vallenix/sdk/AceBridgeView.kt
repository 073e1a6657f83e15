package com.vallenix.sdk

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import com.vallenix.sdk.config.AceBridgeConfig
import com.vallenix.sdk.exception.AceSDKException
import com.vallenix.sdk.network.httpclient.ErrorLog
import com.vallenix.sdk.network.httpclient.LogErrorRequest
import com.vallenix.sdk.network.httpclient.LogLevel
import java.util.concurrent.Executors

/**
 * The AceBridgeView class is a specialized [WebView] subclass that integrates ACE bridge functionality into an Android application. It provides access to the privacy data through the API client.
 *
 * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
 * @param attrs The attributes of the XML tag that is inflating the view.
 * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies default values for the view. Can be 0 to not look for defaults.
 * @param email The email address passed to the API client and used to load the WebView content.
 * @param config A configuration object containing necessary settings and API endpoints. Refer to the [AceBridgeConfig] class for more details.
 */
class AceBridgeView(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  email: String? = null,
  private val config: AceBridgeConfig
) : WebView(context.applicationContext, attrs, defStyleAttr), IAceBridge {

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, config: AceBridgeConfig) : this(
    context,
    attrs,
    defStyleAttr,
    null,
    config
  )

  constructor(context: Context, attrs: AttributeSet?, config: AceBridgeConfig) : this(
    context,
    attrs,
    0,
    null,
    config
  )

  constructor(context: Context, config: AceBridgeConfig) : this(
    context,
    null,
    0,
    null,
    config
  )

  override fun getVersion(): String = "0.2.2"

  private val apiClient = AceBridgeNetwork(email, config)
  private val xWebViewClient = XWebViewClient()

  init {
    // Setup WebAppClient
    CookieManager.getInstance().setAcceptCookie(true)
    settings.javaScriptEnabled = true
    settings.setSupportMultipleWindows(true)
    settings.domStorageEnabled = true
    settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    settings.databaseEnabled = true

    webChromeClient = WebChromeClient()
    webViewClient = xWebViewClient
    isFocusable = true
    isFocusableInTouchMode = true

    // Do not load html if email is null or empty
    if (email.isNullOrBlank()) {
      Log.w("AceBridgeView", "Email is null or empty. Init view with email param or set it with 'setEmail' method")
      LogErrorRequest(
        config,
        ErrorLog(LogLevel.Warn, "Email is null or empty")
      ).send(Executors.newCachedThreadPool())
    } else {
      // Load the web app URL with the email parameter
      val url = config.getWebAppUrl(mapOf("email" to email))
      // Load the URL on the UI thread
      post { loadUrl(url.toString()) }
    }
  }

  /**
   * Retrieves the privacy data asynchronously.
   *
   * @param completion A callback function to handle the result.
   */
  override fun getPrivacyData(
    completion: (Result<Boolean>) -> Unit
  ) {
    apiClient.getPrivacyData(completion)
  }

  /**
   * Updates the privacy data asynchronously.
   *
   * @param isSelected A Boolean indicating whether the privacy data should be updated to reflect a selection.
   * @param completion A callback function to handle the result.
   */
  override fun updatePrivacyData(
    isSelected: Boolean,
    completion: (Result<Boolean>) -> Unit
  ) {
    apiClient.updatePrivacyData(isSelected, completion)
  }

  /**
   * Call this method inside [android.app.Activity.onDestroy] method to avoid possible leakage
   */
  fun onDestroy() {
    clearHistory()
    removeAllViews()
    destroy()
  }

  /**
   * Sets the email address and loads the WebView with the webAppUrl containing the specified email.
   * @param email The email address to set and use for loading the WebView.
   * @throws AceSDKException if the email is empty.
   */
  override fun setEmail(email: String) {
    if (email.isBlank()) {
      LogErrorRequest(
        config,
        ErrorLog(LogLevel.Error, "Email is empty")
      ).send(Executors.newCachedThreadPool())
      throw AceSDKException("Email is empty")
    }

    apiClient.setEmail(email)
    val url = config.getWebAppUrl(mapOf("email" to email))
    // Load the URL on the UI thread
    post { loadUrl(url.toString()) }
  }
}
