package com.vallenix.sdk.network.httpclient

/**
 * The result of an HttpRequest: success is a 2xx code; exception is set when the call failed.
 */
class HttpResponse(
    var body: String? = null,
    var success: Boolean = false,
    var responseCode: Int = -1,
    var exception: Throwable? = null,
)
