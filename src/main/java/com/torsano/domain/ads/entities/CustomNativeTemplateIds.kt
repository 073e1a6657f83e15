/*
 * Value type pairing a Stories template id with a Clips template id.
 */
package com.torsano.domain.ads.entities

data class CustomNativeTemplateIds(
    val stories: String,
    val clips: String
)
