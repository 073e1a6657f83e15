package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

/**
 * A clip's call to action as the server sends it: where it leads and the text of its button.
 */
@Serializable
data class ActionDto(
    val type: ActionTypeDto = ActionTypeDto.NONE,
    val url: String? = null,
    val text: String? = null,
    val playStoreBundleId: String? = null,
    val sheetId: String? = null,
)
