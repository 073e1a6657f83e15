/*
 * Signs the player in against the Kero API and publishes the result as a state flow. login reads
 * the team id from the configuration, posts the external login, puts the returned token on the
 * shared api, then posts the launch's main info, and sets the user only after that. Observers
 * therefore see a user only once both posts have returned. If either post throws, the previous
 * value stays.
 */
package user

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.JsonObject
import config.ConfigRepository
import tech.lanbelix.kero.sdk.data.info.api.model.KeroSendMainInfoRequest
import tech.lanbelix.kero.sdk.data.service.api.KeroApi
import tech.lanbelix.kero.sdk.data.user.api.model.KeroExternalLoginRequest
import tech.lanbelix.kero.sdk.data.user.api.model.KeroExternalLoginResponse
import tech.lanbelix.kero.sdk.ui.KeroLauncher

/**
 * Mirrors the user in the login response; personalTopic is filled from the response's
 * personal_topic.
 */
class User(
    val id: Int,
    val name: String,
    val avatar: String?,
    val personalTopic: String,
)

/**
 * The signed-in player: the host's partner id is the external id of the login, and the launch's
 * ids go to the server once signed in. Null until then.
 */
class UserRepository(private val api: KeroApi, private val configRepository: ConfigRepository) {
    private val user = MutableStateFlow<User?>(null)

    fun observe(): StateFlow<User?> = user

    suspend fun login(params: KeroLauncher.Params) {
        val teamId = configRepository.getConfig().teamId
        // A null partner id goes out as an empty external id here, while main_info below gets
        // partnerId unchanged, null included.
        val answer = api.post(
            "user/external_login",
            KeroExternalLoginRequest(teamId, params.partnerId.orEmpty(), null, params.optIn),
            KeroExternalLoginRequest.serializer(),
            KeroExternalLoginResponse.serializer(),
        )
        api.token = answer.user.token
        api.post(
            "user/main_info",
            KeroSendMainInfoRequest(teamId, params.partnerId, params.analyticsId, params.segmentIds),
            KeroSendMainInfoRequest.serializer(),
            JsonObject.serializer(),
        )
        user.value = answer.user.let { User(it.id, it.name, it.avatar, it.personal_topic) }
    }
}
