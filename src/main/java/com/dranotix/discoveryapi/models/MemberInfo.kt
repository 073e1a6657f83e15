/*
 * A member's contact details, ids and country; only the token is non-null.
 */
package com.dranotix.discoveryapi.models

data class MemberInfo(
    val email: String?,
    val firstName: String?,
    val lastName: String?,
    val memberId: String?,
    val hmacId: String?,
    val token: String,
    val legacyHmacId: String?,
    val countryCode: String?
)
