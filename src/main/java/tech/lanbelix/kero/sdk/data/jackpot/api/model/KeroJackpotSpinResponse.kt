/*
 * Kotlinx serialization model of a spin reply, where one win carries prize and status strings plus
 * its slots.
 */
package tech.lanbelix.kero.sdk.data.jackpot.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroJackpotSpinResponse(
    val win: Win
) {

    @Serializable
    class Win(
        val prize: String,
        val slots: List<Slot>,
        val status: String
    ) {

        /**
         * Without SerialName, image_name is also the exact serialized key.
         */
        @Serializable
        class Slot(
            val image_name: String
        )
    }
}
