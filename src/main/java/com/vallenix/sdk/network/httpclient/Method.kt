/*
 * HTTP methods, each holding the verb set on the connection.
 */
package com.vallenix.sdk.network.httpclient

internal enum class Method(val value: String) {
    GET("GET"), POST("POST"), PUT("PUT")
}
