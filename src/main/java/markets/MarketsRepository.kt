package markets

import config.ConfigRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.builtins.ListSerializer
import shared.MarketAction
import tech.lanbelix.kero.sdk.data.markets.api.model.KeroActiveMarketResponse
import tech.lanbelix.kero.sdk.data.service.api.KeroApi
import tech.lanbelix.kero.sdk.data.service.mqtt.model.KeroMarketMqttMessage

/**
 * The active markets: read from the server, then kept up to date by the live market messages
 * (a published market is added or replaced, an unpublished or canceled one removed), also those that
 * arrive while a read is under way.
 */
class MarketsRepository(private val api: KeroApi, private val configRepository: ConfigRepository) {
    private val markets = MutableStateFlow<List<KeroActiveMarketResponse>>(emptyList())

    fun observe(): StateFlow<List<KeroActiveMarketResponse>> = markets

    private var readsUnderWay = 0
    private val arrivedDuringRead = mutableListOf<KeroMarketMqttMessage>()

    /** Reads the active markets; live messages that arrive meanwhile are applied on top of the answer. */
    suspend fun refresh() {
        synchronized(this) { readsUnderWay++ }
        try {
            val answer = api.get(
                configRepository.getConfig().urls.active_markets,
                ListSerializer(KeroActiveMarketResponse.serializer())
            )
            synchronized(this) { markets.value = arrivedDuringRead.fold(answer, ::applyMessage) }
        } finally {
            synchronized(this) { if (--readsUnderWay == 0) arrivedDuringRead.clear() }
        }
    }

    fun onMarket(message: KeroMarketMqttMessage) = synchronized(this) {
        if (readsUnderWay > 0) arrivedDuringRead += message
        markets.update { list -> applyMessage(list, message) }
    }

    private fun applyMessage(list: List<KeroActiveMarketResponse>, message: KeroMarketMqttMessage): List<KeroActiveMarketResponse> {
        val others = list.filter { it.id != message.id }
        return when (MarketAction.valueOf(message.last_action.uppercase())) {
            MarketAction.PUBLISHED -> others + message.toActiveMarket()
            MarketAction.UNPUBLISHED, MarketAction.CANCELED -> others
        }
    }

    private fun KeroMarketMqttMessage.toActiveMarket() = KeroActiveMarketResponse(
        id = id,
        title = title,
        context_note = context_note,
        first_condition = first_condition,
        second_condition = second_condition,
        second_condition_percentage = second_condition_percentage,
        first_condition_percentage = first_condition_percentage,
        show_percentage = show_percentage,
        market_type = market_type,
        show_lucky_cheers = show_lucky_cheers,
        lim_percentage_points = lim_percentage_points,
        prize = prize,
    )
}
