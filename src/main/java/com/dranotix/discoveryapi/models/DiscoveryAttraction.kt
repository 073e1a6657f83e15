/*
 * An attraction with a required title and an optional discovery id.
 */
package com.dranotix.discoveryapi.models

data class DiscoveryAttraction(
    val discoveryID: String?,
    val title: String
)
