package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

/**
 * A bottom sheet: the web page it shows, its title and its height in percent of the screen.
 */
@Serializable
data class SheetDto(
    val id: String,
    val title: String = "",
    val url: String,
    val size: Int = 50,
)
