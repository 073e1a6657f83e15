/*
 * Exception that can carry a cause and the related HTTP response.
 */
package com.vallenix.sdk.exception

import com.vallenix.sdk.network.httpclient.HttpResponse

class AceSDKException(
    message: String,
    cause: Throwable? = null,
    val networkResponse: HttpResponse? = null
) : Exception(message, cause)
