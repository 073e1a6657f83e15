/*
 * Holds one log entry of a level and a message, stamped by default with the time it is created,
 * and turns it into the JSON object posted to the logger endpoint.
 */
package com.vallenix.sdk.network.httpclient

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal data class ErrorLog(
    val logLevel: LogLevel,
    val message: String,
    val clientTime: Date = Calendar.getInstance().time
) {

    fun toJson(): JsonObject {
        val formattedDate = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ssZ",
            Locale.UK
        ).format(clientTime)

        // errorCode joins "03" with the level's code, so Error gives "032" and Warn gives "033".
        return mapOf(
            "clientTime" to JsonPrimitive(formattedDate),
            "severity" to JsonPrimitive(logLevel.name.lowercase()),
            "errorCode" to JsonPrimitive("03${logLevel.code}"),
            "platform" to JsonPrimitive("android"),
            "message" to JsonPrimitive(message)
        ).let { JsonObject(it) }
    }
}
