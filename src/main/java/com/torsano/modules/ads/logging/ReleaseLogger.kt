/*
 * A logger whose methods ignore every message, error and tag.
 */
package com.torsano.modules.ads.logging

class ReleaseLogger : AdLogger {
    override fun log(message: String, tag: String?) = Unit
    override fun logError(message: String, throwable: Throwable?, tag: String?) = Unit
}
