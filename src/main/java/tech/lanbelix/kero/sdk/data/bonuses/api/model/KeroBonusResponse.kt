/*
 * Serializable model of one bonus entry, with its image, title, button styling and target URL.
 */
package tech.lanbelix.kero.sdk.data.bonuses.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroBonusResponse(
    val id: Int,
    val image: String,
    val title: String,
    val button_text: String,
    val button_text_color: String,
    val button_color: String,
    val url: String,
    val opening_type: String?,
) {

    /**
     * Empty companion object that extension functions can attach to.
     */
    internal companion object
}
