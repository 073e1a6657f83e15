package com.torsano.remote.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Whether the user has seen a page.
 */
@Serializable
enum class PageReadStatus(val value: String) {
    @SerialName("read") READ("read"),
    @SerialName("unread") UNREAD("unread"),
}
