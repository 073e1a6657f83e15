package com.torsano.remote.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A page's own share method; the names are those of ShareMethod.
 */
@Serializable
enum class ShareMethodDto {
    @SerialName("link") LINK,
    @SerialName("default") DEFAULT,
}
