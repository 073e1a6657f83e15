/*
 * KeroApp holds one shared set of the SDK's objects: a server client, a live message service, one
 * ConfigRepository that every repository reads, and a wallet use case built on the user
 * repository. start() builds them all under a lock. It then starts event, market and bonus
 * refreshes and one collector that routes live messages to the markets repository, an event
 * refresh or a wallet update. login, useBonus and the view model factory read the lateinit fields,
 * so start() must run first. Network work runs on an IO scope, where a failure is logged and not
 * thrown to the caller.
 */
package app

import android.content.Context
import android.util.Log
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import bonuses.BonusesRepository
import config.ConfigRepository
import event.EventRepository
import jackpot.JackpotRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import markets.MarketsRepository
import mqtt.MqttClient
import mqtt.MqttService
import navigation.Navigator
import tech.lanbelix.kero.sdk.data.service.api.KeroApi
import tech.lanbelix.kero.sdk.data.service.mqtt.model.KeroCheckBalanceMqttMessage
import tech.lanbelix.kero.sdk.data.service.mqtt.model.KeroCheckBalancePersonalMqttMessage
import tech.lanbelix.kero.sdk.data.service.mqtt.model.KeroEventUpdateMqttMessage
import tech.lanbelix.kero.sdk.data.service.mqtt.model.KeroMarketMqttMessage
import tech.lanbelix.kero.sdk.ui.KeroLauncher
import tech.lanbelix.kero.sdk.ui.main.KeroMainScreenViewModel
import user.UserRepository
import wallet.GetWalletUseCase

/**
 * The game SDK's own objects, made once by start(): the server client, the live connection, the
 * repositories and the wallet use case. The server's address is the setting
 * [SERVER_URL_PROPERTY] (a system property); start() again with another address makes them anew.
 */
object KeroApp {
    const val SERVER_URL_PROPERTY = "kero.server.url"

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the scope, so later launches still
     * run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Starts empty and is compared with the property on each start() to decide whether to rebuild.
     */
    private var serverUrl = ""
    /**
     * The current message collector; it is cancelled before a new one is launched, so a rebuild
     * never leaves two collectors reading messages.
     */
    private var messagesJob: Job? = null

    /**
     * Reading any of these before start() throws UninitializedPropertyAccessException; only
     * start() can assign them.
     */
    lateinit var api: KeroApi
        private set
    lateinit var mqttService: MqttService
        private set
    lateinit var configRepository: ConfigRepository
        private set
    lateinit var userRepository: UserRepository
        private set
    lateinit var eventRepository: EventRepository
        private set
    lateinit var jackpotRepository: JackpotRepository
        private set
    lateinit var marketsRepository: MarketsRepository
        private set
    lateinit var bonusesRepository: BonusesRepository
        private set
    lateinit var getWalletUseCase: GetWalletUseCase
        private set

    /**
     * The lock makes the check and the whole rebuild run for one caller at a time.
     */
    @Synchronized
    fun start(context: Context) {
        // An unset property becomes an empty string.
        val url = System.getProperty(SERVER_URL_PROPERTY).orEmpty()
        // For example, the first call builds because api is uninitialized; a second call with the
        // same property value returns at once; a changed value rebuilds everything.
        if (::api.isInitialized && url == serverUrl) return
        serverUrl = url
        // The lambda reads the serverUrl field each time it is invoked, not a value copied now.
        api = KeroApi { serverUrl }
        // The live address is the server address without trailing slashes plus "/mqtt", so both
        // "base/" and "base" give "base/mqtt".
        mqttService = MqttService(MqttClient { serverUrl.trimEnd('/') + "/mqtt" })
        configRepository = ConfigRepository(api)
        userRepository = UserRepository(api, configRepository)
        eventRepository = EventRepository(api, configRepository)
        jackpotRepository = JackpotRepository(api, configRepository)
        marketsRepository = MarketsRepository(api, configRepository)
        bonusesRepository = BonusesRepository(api, configRepository)
        getWalletUseCase = GetWalletUseCase(api, userRepository)

        // Kept in a local so the collector keeps reading the service built by this call, even
        // after a later start() reassigns the field.
        val service = mqttService
        // The three refreshes run as separate coroutines, and each logs its own failure.
        background { eventRepository.refresh() }
        background { marketsRepository.refresh() }
        background { bonusesRepository.refresh() }
        // subscribed before start() returns, so that no message of the first connection is missed
        messagesJob?.cancel()
        // UNDISPATCHED runs the block on the calling thread until its first suspension inside
        // collect. Market messages are handled in the collector itself, while event and balance
        // messages start background work, so a slow network call does not hold up later messages.
        messagesJob = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            service.messages.collect { message ->
                when (message) {
                    is KeroMarketMqttMessage -> marketsRepository.onMarket(message)
                    is KeroEventUpdateMqttMessage -> background { eventRepository.refresh() }
                    is KeroCheckBalanceMqttMessage, is KeroCheckBalancePersonalMqttMessage ->
                        background { getWalletUseCase()?.let(getWalletUseCase::update) }
                }
            }
        }
    }

    /** Signs the player in with the launch's ids. */
    fun login(params: KeroLauncher.Params) {
        // Returns at once; a failed login is only logged.
        background { userRepository.login(params) }
    }

    fun useBonus(id: Int) {
        // Returns at once; if the use fails, the failure is logged and the bonus stays unclaimed.
        background { bonusesRepository.useBonus(id) }
    }

    /** Makes the main screen's view model from the objects above. */
    val mainScreenViewModelFactory = object : ViewModelProvider.Factory {
        // create ignores modelClass and always builds KeroMainScreenViewModel from the current
        // fields; the cast satisfies the generic return type.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = KeroMainScreenViewModel(
            Navigator(),
            mqttService,
            configRepository,
            userRepository,
            eventRepository,
            jackpotRepository,
            marketsRepository,
            bonusesRepository,
            getWalletUseCase,
        ) as T
    }

    /**
     * Launches the block on the IO scope and returns its Job; any Exception the block throws is
     * logged under the tag "Kero" with its message.
     */
    private fun background(block: suspend () -> Unit) = scope.launch {
        try {
            block()
        } catch (e: Exception) {
            Log.w("Kero", "game server: ${e.message}")
        }
    }

    /**
     * Wraps the given content in a MaterialTheme and a Surface.
     */
    @Composable
    fun Root(content: @Composable () -> Unit) {
        MaterialTheme {
            Surface(content = content)
        }
    }
}
