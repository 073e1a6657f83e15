/*
 * Holds a page background's address and kind as sent; toPageBackground passes both unchanged to
 * the domain type.
 */
package com.torsano.remote.dtos

import com.torsano.domain.entities.pages.PageBackground
import kotlinx.serialization.Serializable

/**
 * The image or video behind a page.
 */
@Serializable
data class BackgroundDto(
    val url: String? = null,
    val type: String? = null,
) {
    fun toPageBackground(): PageBackground = PageBackground(url, type)

    companion object {
        val DEFAULT = BackgroundDto()
    }
}
