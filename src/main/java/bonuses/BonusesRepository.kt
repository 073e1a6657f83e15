/*
 * A state flow holds the bonuses. refresh() replaces the whole list from the config's bonuses URL.
 * useBonus() first posts the use and then marks the matching bonus claimed.
 */
package bonuses

import config.ConfigRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonObject
import tech.lanbelix.kero.sdk.data.bonuses.api.model.KeroBonusResponse
import tech.lanbelix.kero.sdk.data.bonuses.api.model.KeroUseBonusRequest
import tech.lanbelix.kero.sdk.data.service.api.KeroApi

data class Bonus(
    val id: Int,
    val image: String,
    val title: String,
    val buttonText: String,
    val url: String,
    /** "limited" bonuses are the daily ones */
    val isLimited: Boolean,
    val isClaimed: Boolean,
)

/**
 * The event's bonuses; a bonus is claimed once the server has taken its use.
 */
class BonusesRepository(private val api: KeroApi, private val configRepository: ConfigRepository) {
    /**
     * Stays empty until the first successful refresh.
     */
    private val bonuses = MutableStateFlow<List<Bonus>>(emptyList())

    fun observe(): StateFlow<List<Bonus>> = bonuses

    suspend fun refresh() {
        // A bonus is limited when opening_type is "limited". isClaimed is always false here, so a
        // refresh also clears any claims marked earlier.
        bonuses.value = api.get(configRepository.getConfig().urls.event_bonuses, ListSerializer(KeroBonusResponse.serializer()))
            .map { Bonus(it.id, it.image, it.title, it.button_text, it.url, it.opening_type == "limited", false) }
    }

    suspend fun useBonus(id: Int) {
        val teamId = configRepository.getConfig().teamId
        // The request sends the bonus id and the config's team id; the JSON reply is parsed but
        // not used. If the post throws, the update below is skipped.
        api.post("bonuses/use", KeroUseBonusRequest(id, teamId), KeroUseBonusRequest.serializer(), JsonObject.serializer())
        // The update is an atomic read-modify-write. Bonuses with other ids are unchanged, and an
        // unknown id leaves the list as it is.
        bonuses.update { list ->
            list.map { if (it.id == id) it.copy(isClaimed = true) else it }
        }
    }
}
