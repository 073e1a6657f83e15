package com.vallenix.sdk.network.httpclient

import java.net.URLEncoder

/**
 * Only values are encoded, keys go in as given; an empty map gives an empty string.
 */
internal fun Map<String, Any>.getQuery(): String =
    this.map { "${it.key}=${it.value.getUrlEncoded()}" }.joinToString("&")

/**
 * Form-style encoding turns a space into "+" rather than "%20".
 */
fun Any.getUrlEncoded(): String = URLEncoder.encode(this.toString(), "UTF-8")
