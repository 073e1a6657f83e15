/*
 * Log severities, each code appended to the errorCode prefix.
 */
package com.vallenix.sdk.network.httpclient

internal enum class LogLevel(val code: Int) {
    Error(2),
    Warn(3)
}
