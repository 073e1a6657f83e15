/*
 * Keeps the jackpot prizes in a state flow that screens observe. fetchJackpots replaces the whole
 * list: it clears it when staking is off, and otherwise reads the prizes from the address in the
 * loaded configuration.
 */
package jackpot

import config.ConfigRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.builtins.ListSerializer
import tech.lanbelix.kero.sdk.data.jackpot.api.model.KeroJackpotPrizeResponse
import tech.lanbelix.kero.sdk.data.service.api.KeroApi

class Jackpot(
    val title: String,
    val odds: String,
    val slots: List<String>,
)

/**
 * The jackpot prizes. Jackpots belong to staking: with staking off there are none.
 */
class JackpotRepository(private val api: KeroApi, private val configRepository: ConfigRepository) {
    private val jackpots = MutableStateFlow<List<Jackpot>>(emptyList())

    fun observe(): StateFlow<List<Jackpot>> = jackpots

    suspend fun fetchJackpots(staking: Boolean) {
        jackpots.value = if (!staking) {
            emptyList()
        } else {
            // Each prize keeps its title and odds, and of its slots only the image names, in the
            // answer's order. If getConfig or the call throws, the assignment never happens and
            // the old list stays.
            api.get(configRepository.getConfig().urls.jackpot_prizes, ListSerializer(KeroJackpotPrizeResponse.serializer()))
                .map { prize -> Jackpot(prize.title, prize.odds, prize.slots.map { it.image_name }) }
        }
    }
}
