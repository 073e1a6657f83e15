/*
 * Formats structured log entries as one line of text and writes them to the Android log under the
 * tag "LogStash". The four public functions differ only in the priority they pass, and all of them
 * funnel into the private log function, which builds the text and prints it. An empty workflow id
 * or partner tag, and null metadata, analytics logging or error, are simply left out of the entry.
 */
package com.vallavel.alliance.sys.logging

import android.util.Log

import com.vallavel.alliance.data.models.extras.AnalyticsLogging

/**
 * Structured log of the app: each entry names what happened, where, and in which workflow.
 */
object LogStash {
    /**
     * Debug priority; the defaults make workflowId, partnerTag and the rest optional for callers.
     */
    fun d(action: String, from: String, fromFunction: String, logType: String, workflowId: String = "", partnerTag: String = "",
          metadata: Map<String, Any?>? = null, error: Throwable? = null, analyticsLogging: AnalyticsLogging? = null) =
        log(Log.DEBUG, action, from, fromFunction, logType, workflowId, partnerTag, metadata, error, analyticsLogging)

    fun v(action: String, from: String, fromFunction: String, logType: String, workflowId: String = "", partnerTag: String = "",
          metadata: Map<String, Any?>? = null, error: Throwable? = null, analyticsLogging: AnalyticsLogging? = null) =
        log(Log.VERBOSE, action, from, fromFunction, logType, workflowId, partnerTag, metadata, error, analyticsLogging)

    fun w(action: String, from: String, fromFunction: String, logType: String, workflowId: String = "", partnerTag: String = "",
          metadata: Map<String, Any?>? = null, error: Throwable? = null, analyticsLogging: AnalyticsLogging? = null) =
        log(Log.WARN, action, from, fromFunction, logType, workflowId, partnerTag, metadata, error, analyticsLogging)

    fun e(action: String, from: String, fromFunction: String, logType: String, workflowId: String = "", partnerTag: String = "",
          metadata: Map<String, Any?>? = null, error: Throwable? = null, analyticsLogging: AnalyticsLogging? = null) =
        log(Log.ERROR, action, from, fromFunction, logType, workflowId, partnerTag, metadata, error, analyticsLogging)

    private fun log(priority: Int, action: String, from: String, fromFunction: String, logType: String, workflowId: String,
                    partnerTag: String, metadata: Map<String, Any?>?, throwable: Throwable?, analyticsLogging: AnalyticsLogging?) {
        // Example: logType "Analytics", action "Event x", from "Home", fromFunction "load" and
        // workflowId "w1" give "[Analytics] Event x (Home.load) workflow=w1".
        val entry = buildString {
            append("[$logType] $action ($from.$fromFunction)")
            if (workflowId.isNotEmpty()) append(" workflow=$workflowId")
            if (partnerTag.isNotEmpty()) append(" partner=$partnerTag")
            metadata?.let { append(" metadata=$it") }
            // Only the direction goes into the text; shouldStash does not change whether this
            // entry is written.
            analyticsLogging?.let { append(" analytics=${it.logDirection}") }
            throwable?.let { append('\n').append(Log.getStackTraceString(it)) }
        }
        Log.println(priority, "LogStash", entry)
    }
}
