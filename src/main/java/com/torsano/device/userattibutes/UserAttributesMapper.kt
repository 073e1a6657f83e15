package com.torsano.device.userattibutes

/**
 * The user's custom attributes as the API's request parameters take them.
 */
object UserAttributesMapper {
    fun toMap(attributes: Map<String, String>): Map<String, String> = LinkedHashMap(attributes)
}
