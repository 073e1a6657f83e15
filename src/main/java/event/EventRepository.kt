package event

import com.google.gson.Gson
import config.ConfigRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import tech.lanbelix.kero.sdk.data.service.api.KeroApi
import tech.lanbelix.rushsport.rsp_core.models.cachable.RspEvent
import tech.lanbelix.rushsport.rsp_core.models.response.RspGetNearestEventResponseModel

/**
 * The events on offer: the nearest event from the address the configuration gives, read again
 * when the server announces an event update. Null until the first answer.
 */
class EventRepository(private val api: KeroApi, private val configRepository: ConfigRepository) {
    private val events = MutableStateFlow<List<RspEvent>?>(null)

    fun observe(): StateFlow<List<RspEvent>?> = events

    suspend fun refresh() {
        val text = api.getText(configRepository.getConfig().urls.nearest_event)
        val event = Gson().fromJson(text, RspGetNearestEventResponseModel::class.java)
        events.value = listOfNotNull(event?.getEvent())
    }
}
