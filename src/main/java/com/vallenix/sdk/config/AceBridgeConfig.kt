package com.vallenix.sdk.config

import androidx.annotation.VisibleForTesting
import com.vallenix.sdk.exception.AceSDKException
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.net.URLEncoder

/**
 * `AceBridgeConfig` is a configuration class used by [AceBridgeView] to store essential credentials & API URLs.
 *
 * @property clientId The client ID.
 * @property clientSecret The client secret key.
 * @property grantType The grant type.
 * @property webAppUrl Optional URL used for loading ACE web application content in [AceBridgeView].
 * @property apiBaseUrl Optional base URL for sending the requests in [AceBridgeNetwork].
 * @property authBaseUrl Optional base URL specifically for authorization in [AceBridgeNetwork].
 */
class AceBridgeConfig(
  private val clientId: String,
  private val clientSecret: String,
  private val grantType: String,
  private val webAppUrl: String? = null,
  private val apiBaseUrl: String? = null,
  private val authBaseUrl: String? = null,
) {
  init {
    require(clientId.isNotBlank()) { throw AceSDKException("'clientId' field should not be empty") }
    require(clientSecret.isNotBlank()) { throw AceSDKException("'clientSecret' field should not be empty") }
    require(grantType.isNotBlank()) { throw AceSDKException("'grantType' field should not be empty") }
  }

  /**
   * Returns the client ID.
   */
  @VisibleForTesting
  fun getClientId(): String = clientId

  /**
   * Returns the client secret.
   */
  fun getClientSecret() = clientSecret

  /**
   * Retrieves the full URL for the web application including query parameters.
   *
   * This method constructs the complete URI for the web application based on `webAppUrl`
   * property and includes essential query parameters such as `client_id`, `grant_type`,
   * and `client_secret`.
   *
   * @return The `URI` representing the full web application URL, including query parameters.
   * @throws AceSDKException if `webAppUrl` is null, blank, or formatted incorrectly.
   */
  fun getWebAppUrl(): URI {
    val webAppUrl = webAppUrl
    if (webAppUrl.isNullOrBlank() || !isValidUrl(webAppUrl)) {
      throw AceSDKException("'$webAppUrl' is not formatted strictly according to to RFC2396 and cannot be converted to a URI")
    }

    val query = mapOf(
      "client_id" to clientId,
      "grant_type" to grantType,
      "client_secret" to clientSecret
    )
    return uriWithParams(webAppUrl, query)
  }

  /**
   * Retrieves the URL for the web application with specified query parameters.
   *
   * Constructs a URI for the web application based on `webAppUrl` property and
   * appends the provided query parameters to it.
   *
   * @param params A map of query parameters to be added to the web application URL.
   * @return The `URI` representing the web application URL with query parameters.
   * @throws AceSDKException if `webAppUrl` is null, blank, or formatted incorrectly.
   */
  fun getWebAppUrl(params: Map<String, String>): URI {
    return uriWithParams(getWebAppUrl().toString(), params)
  }

  /**
   * Retrieves the full API URL by combining the base API URL with the specified path.
   *
   * This method constructs the complete URL for an API endpoint by appending the given
   * `path` to the base API URL.
   *
   * @param path The path to append to the base API URL. Defaults to an empty string if not provided.
   * @return The `URL` of the API endpoint, or `null` if `apiBaseUrl` is not set.
   */
  fun getApiUrl(path: String = "") = apiBaseUrl?.let { uriWithParams(it, path = path).toURL()  }

  /**
   * Retrieves the full authorization URL by combining the base authorization URL with the specified path.
   *
   * This method constructs the complete URL for an authorization endpoint by appending the given
   * `path` to the base authorization URL.
   *
   * @param path The path to append to the base authorization URL. Defaults to an empty string if not provided.
   * @return The `URL` of the authorization endpoint, or `null` if `authBaseUrl` is not set.
   */
  fun getAuthUrl(path: String = "") = authBaseUrl?.let { uriWithParams(it, path = path).toURL()  }

  /**
   * Constructs a URI based on the provided URL, path, and optional query parameters.
   *
   * This method builds a URI by combining the base URL with the specified path and
   * appending query parameters.
   *
   * @param url The base URL to be used for constructing the URI.
   * @param params Optional map of query parameters to be added to the URI.
   * @param path The path to be appended to the base URL. Defaults to an empty string.
   * @return The constructed `URI`.
   * @throws AceSDKException if the provided URL is not formatted strictly according to RFC2396.
   */
  private fun uriWithParams(
    url: String,
    params: Map<String, String> = emptyMap(),
    path: String = ""
  ): URI {
    if (!isValidUrl(url)) {
      throw AceSDKException("'$url' is not formatted strictly according to to RFC2396 and cannot be converted to a URI")
    }

    val uri = URI(url)

    // Extract current query parameters and convert to a mutable string
    val query = uri.rawQuery.orEmpty().run {
      val newQuery = StringBuilder(this)
      // Add a separator if necessary
      if (newQuery.isNotEmpty()) {
        newQuery.append('&')
      }
      // Append new parameters to the query string
      newQuery.append(
        params
          .filter { it.key.isNotEmpty() && it.value.isNotEmpty() }
          .map { "${URLEncoder.encode(it.key, "UTF-8")}=${URLEncoder.encode(it.value, "UTF-8")}" }
          .joinToString("&")
      )
      newQuery.toString()
    }

    return query.takeIf { it.isBlank() }?.run {
        // Build a URI from its components if query is blank
        URI(uri.scheme, uri.authority, (uri.path + path).replace("//", "/"), null, uri.fragment)
      } ?: run {
        // Build a URI from its components
        URI(URI(uri.scheme, uri.authority, (uri.path + path).replace("//", "/"), null, null).toString() + "?" + query + (uri.rawFragment?.let { "#$it" } ?: ""))
      }
  }

  // Check a String is valid URL or not
  private fun isValidUrl(url: String) = try {
    URL(url).toURI()
    true
  } catch (e: URISyntaxException) {
    false
  } catch (e: MalformedURLException) {
    false
  }
}
