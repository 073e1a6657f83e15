/*
 * Holds the main screen's state and keeps it in step with the repositories, the wallet use case
 * and the MQTT service. Each observe function called from init runs in viewModelScope and writes
 * into one MutableState by copying it and replacing only its own fields, so one source's update
 * does not erase another's fields. As a DefaultLifecycleObserver it also drives the MQTT client:
 * stopping schedules a delayed disconnect, starting cancels that and connects, and clearing the
 * view model disconnects.
 */
package tech.lanbelix.kero.sdk.ui.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bonuses.BonusesRepository
import config.ConfigRepository
import event.EventRepository
import jackpot.JackpotRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import markets.MarketsRepository
import mqtt.MqttService
import navigation.Navigator
import user.UserRepository
import util.launchCatching
import util.launchSafe
import wallet.GetWalletUseCase

class KeroMainScreenViewModel(
    private val navigation: Navigator,
    private val mqttService: MqttService,
    private val configRepository: ConfigRepository,
    private val userRepository: UserRepository,
    private val eventRepository: EventRepository,
    private val jackpotRepository: JackpotRepository,
    private val marketsRepository: MarketsRepository,
    private val bonusesRepository: BonusesRepository,
    private val getWalletUseCase: GetWalletUseCase
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Read through getState. Every update replaces the whole MainScreenState via copy instead of
     * mutating it.
     */
    private val state: MutableState<MainScreenState> = mutableStateOf(MainScreenState())
    /**
     * Assigned on every onStop. onStart treats a non-null value as a sign that onStop has run
     * before.
     */
    private var disconnectJob: Job? = null
    fun getState(): MainScreenState {
        return state.value
    }

    init {
        observeEvents()
        observeUser()
        observeMarkets()
        observeWallet()
        observeJackpots()
        observeBonuses()
        observeMqtt()
    }

    private fun observeMarkets() {
        viewModelScope.launch {
            marketsRepository.observe().collect { markets ->
                state.value = state.value.copy(
                    markets = markets.map { m  -> m.mapToUI() }
                )
            }
        }
    }

    private fun observeJackpots() {
        viewModelScope.launch {
            jackpotRepository.observe().collect { jackpots ->
                state.value = state.value.copy(
                    jackpots = jackpots.map { j -> j.mapToUI() }
                )
            }
        }

        // Triggers a first fetch right after the collector starts. refreshJackpots stays public so
        // callers can fetch again later.
        refreshJackpots()
    }

    fun refreshJackpots() {
        launchSafe {
            val staking = configRepository.getConfig().staking

            jackpotRepository.fetchJackpots(staking)
        }
    }

    /**
     * Runs once rather than collecting. If the use case returns a wallet, the raw balance is
     * stored back through update, while the UI state gets a copy whose balance is formatted for
     * display. A null wallet leaves the state untouched.
     */
    private fun observeWallet() {
        viewModelScope.launch {
            getWalletUseCase()?.let { w ->
                val wallet = WalletRepositoryModel(
                    balance = w.balance,
                    contractAddress = w.contractAddress,
                    contractAddresses = w.contractAddresses
                )

                getWalletUseCase.update(wallet)

                val walletUI = WalletRepositoryModel(
                    balance = w.balance.formatBalanceToUi(),
                    contractAddresses = w.contractAddresses,
                    contractAddress = w.contractAddress
                )

                state.value = state.value.copy(wallet = walletUI)
            }
        }
    }

    private fun observeEvents() {
        viewModelScope.launch {
            eventRepository.observe().collect {
                // A null event list is shown as an empty list.
                state.value = state.value.copy(
                    events = it?.map { event -> event.mapToUI() } ?: emptyList()
                )
            }
        }
    }

    private fun observeBonuses() {
        viewModelScope.launch {
            bonusesRepository.observe().collect {
                // The nav bar bonus marker shows while any bonus is unclaimed, and dailyBonuses
                // keeps only limited ones. For example, three bonuses with one limited give three
                // entries in bonuses and one in dailyBonuses.
                state.value = state.value.copy(
                    bottomNavBarBonusVisible = it.any { bonus -> !bonus.isClaimed },
                    bonuses = it.map { bonus -> bonus.mapToUI() },
                    dailyBonuses = it.filter { bonus -> bonus.isLimited }.map { bonus -> bonus.mapToUI() },
                )
            }

        }
    }

    private fun observeMqtt() {
        viewModelScope.launch {
            mqttService.observe().collect {
                state.value = state.value.copy(
                    mqttConnectionState = it
                )
            }
        }
    }

    private fun observeUser() {
        viewModelScope.launch {
            userRepository.observe().collect {
                // isUserLoggedIn comes from the same emission, so it always matches whether user
                // is null.
                state.value = state.value.copy(
                    user = it,
                    isUserLoggedIn = it != null
                )
            }
        }
    }

    override fun onCleared() {
        // Disconnects when the view model is destroyed, regardless of any delayed disconnect still
        // pending.
        mqttService.client.disconnect()
    }

    /**
     * Once onStop has run before and the client reports not connected, reconnect is attempted
     * through launchCatching with disconnect as its second handler. After that, the pending
     * delayed disconnect is cancelled and connect is called in every case.
     */
    override fun onStart(owner: LifecycleOwner) {
        if (disconnectJob != null) {
            if (!mqttService.client.getState().isConnected()) {
                launchCatching(
                    { mqttService.reconnect() },
                    { mqttService.client.disconnect() }
                )
            }
        }
        disconnectJob?.cancel()
        mqttService.client.connect()
    }

    override fun onStop(owner: LifecycleOwner) {
        // Disconnect once the screen has stayed stopped for a minute
        disconnectJob = viewModelScope.launch {
            // 60_000 ms is one minute. If onStart runs before then, it cancels this job and the
            // disconnect never happens.
            delay(60_000)
            mqttService.client.disconnect()
        }
    }
}
