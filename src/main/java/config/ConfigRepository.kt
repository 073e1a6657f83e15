package config

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.Serializable
import tech.lanbelix.kero.sdk.data.config.api.model.KeroGetMetaInfoResponse
import tech.lanbelix.kero.sdk.data.config.api.model.KeroInitAppResponse
import tech.lanbelix.kero.sdk.data.service.api.KeroApi

/**
 * The game's configuration: the addresses the init call hands out, the team's meta info and
 * whether staking (and so the jackpot) is on.
 */
class Config internal constructor(
    internal val urls: KeroInitAppResponse,
    val metaInfo: KeroGetMetaInfoResponse,
    val staking: Boolean,
) {
    val teamId: Int get() = metaInfo.team_id
}

@Serializable
internal class KeroMobileConfig(val staking: Boolean = false)

/**
 * Loads the configuration once (init, then meta info and mobile config) and keeps it.
 */
class ConfigRepository(private val api: KeroApi) {
    private val mutex = Mutex()
    private var config: Config? = null

    suspend fun getConfig(): Config = mutex.withLock {
        config ?: run {
            val urls = api.get("init", KeroInitAppResponse.serializer())
            Config(
                urls = urls,
                metaInfo = api.get(urls.meta_info, KeroGetMetaInfoResponse.serializer()),
                staking = api.get(urls.mobile_config, KeroMobileConfig.serializer()).staking,
            ).also { config = it }
        }
    }
}
