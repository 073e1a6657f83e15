/*
 * Holds a user record for kotlinx.serialization, covering custom fields, contact channels, opt-ins
 * and profile and device data, with several nested parts kept as raw JSON rather than typed
 * classes.
 */
package com.vallenix.sdk.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

/**
 * Every property has a default, so keys missing from the input decode to an empty list or null
 * rather than failing.
 */
@Serializable
data class AceUser(
    val customFields: ArrayList<AceCustomField> = ArrayList(),
    val email: String? = null,
    val optIns: JsonArray? = null,
    val profileId: String? = null,
    val sms: String? = null,
    val voice: String? = null,
    val birthDate : JsonObject? = null,
    val gender : String? = null,
    val address: JsonObject? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val isEmailConfirmed: Boolean? = null,
    val devices: JsonArray? = null,
)
