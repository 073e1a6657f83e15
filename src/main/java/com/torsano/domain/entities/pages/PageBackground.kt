package com.torsano.domain.entities.pages

import kotlinx.serialization.Serializable

/**
 * The image or video behind a page; url is null for a plain page.
 */
@Serializable
data class PageBackground(
    val url: String? = null,
    val type: String? = null,
)
