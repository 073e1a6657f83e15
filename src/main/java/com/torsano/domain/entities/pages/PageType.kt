package com.torsano.domain.entities.pages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The kind of a story page; value is its wire form and key its analytics name.
 */
@Serializable
enum class PageType(val value: String, val key: String) {
    @SerialName("") EMPTY("", "empty"),
    @SerialName("image") IMAGE("image", "image"),
    @SerialName("video") VIDEO("video", "video"),
    @SerialName("poll") POLL("poll", "poll"),
    @SerialName("quiz") QUIZ("quiz", "quiz"),
}
