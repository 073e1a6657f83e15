/*
 * Maps each wire name of an action type to an enum constant; the SerialName and the value string
 * always hold the same text.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What a page's swipe-up action does; value is the wire form.
 */
@Serializable
enum class ActionTypeDto(val value: String) {
    @SerialName("none") NONE("none"),
    /**
     * EXTERNAL's wire name is "web", not "external".
     */
    @SerialName("web") EXTERNAL("web"),
    @SerialName("externalBrowser") EXTERNAL_BROWSER("externalBrowser"),
    @SerialName("modal") MODAL("modal"),
    @SerialName("share") SHARE("share"),
    @SerialName("shareLink") SHARE_LINK("shareLink"),
    @SerialName("sheet") SHEET("sheet"),
    @SerialName("slidingSheet") SLIDING_SHEET("slidingSheet");

    companion object
}
