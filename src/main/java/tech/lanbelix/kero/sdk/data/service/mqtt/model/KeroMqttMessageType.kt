/*
 * Serializable class with one message_type field, whose values come from the nested enum of MQTT
 * message kinds.
 */
package tech.lanbelix.kero.sdk.data.service.mqtt.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroMqttMessageType(
    val message_type: Type
){
    /**
     * Types of MQTT messages handled by the SDK.
     */
    enum class Type {
        /**
         * kotlinx.serialization matches enum values by constant name, so renaming any constant
         * changes the string expected in the payload.
         */
        message,
        message_link,
        delete_message,
        pin_message,
        pin_message_link,
        unpin_message,
        market,
        market_stat,
        score_stat_v2,
        cheers,
        user_achievements,
        check_balance,
        check_balance_personal,
        reaction_message,
        end_game,
        update_topics
    }
}
