/*
 * Kotlinx-serializable name and value pair; the value is any JSON primitive, and both default to
 * null.
 */
package com.vallenix.sdk.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

@Serializable
data class AceCustomField(
    val name: String? = null,
    val value: JsonPrimitive? = null,
)
