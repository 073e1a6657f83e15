/*
 * Holds a decoded response of lbs, rooms and a nullable season; kotlinx.serialization matches each
 * property name to its JSON key, so renaming any field breaks decoding.
 */
package tech.lanbelix.kero.sdk.data.event.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
class KeroGetMyTopicsResponse(
    val lbs: List<Lb>,
    val rooms: List<Room>,
    val season: Season?,
) {

    @Keep
    @Serializable
    class Room(
        val id: Int,
        val title: String,
        val topic: String,
        val cr_type: String,
    )

    @Keep
    @Serializable
    class Lb(
        val lb_id: Int,
        val title: String,
        val lb_type: String,
    )

    @Keep
    @Serializable
    class Season(
        val id: Int
    )
}
