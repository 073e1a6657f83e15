/*
 * Models a finished market decoded with kotlinx.serialization, with nested classes for each side's
 * crowd percentage and odds and for English title and side text. The snake_case property names
 * serve as the serial names, so they must match the payload's keys.
 */
package tech.lanbelix.kero.sdk.data.markets.api.model

import kotlinx.serialization.Serializable

@Serializable
class KeroCompletedMarketResponse(
    val id: Int,
    val resolved: Boolean,
    val won_condition: Boolean?,
    val market_type: String,
    val translations: Translations,
    val total_points: Int,
    val people_choice: PeopleChoice,
    val publish_time: Long,
) {
    @Serializable
    class PeopleChoice(
        val first_condition: Condition,
        val second_condition: Condition,
    ) {
        /**
         * One class serves both sides, so a field added here applies to the first and second
         * condition alike.
         */
        @Serializable
        class Condition(
            val selected_percentage: Int,
            val odds: Float,
        )
    }

    @Serializable
    class Translations(
        val en: En,
    ) {
        @Serializable
        class En(
            val title: String,
            val first_condition: String,
            val second_condition: String,
        )
    }
}
