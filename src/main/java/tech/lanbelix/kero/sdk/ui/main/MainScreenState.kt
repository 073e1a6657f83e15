/*
 * Defines the immutable state the main screen renders, and the mappings from repository and
 * network models to plain UI rows. Each mapToUI copies only the fields the screen uses.
 * formatBalanceToUi turns balance text into display form.
 */
package tech.lanbelix.kero.sdk.ui.main

import bonuses.Bonus
import jackpot.Jackpot
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import mqtt.MqttClientState
import tech.lanbelix.kero.sdk.data.markets.api.model.KeroActiveMarketResponse
import tech.lanbelix.rushsport.rsp_core.models.cachable.RspEvent
import user.User

/**
 * The defaults describe the starting screen: empty lists, no wallet or user, disconnected and
 * logged out.
 */
data class MainScreenState(
    val events: List<EventUi> = emptyList(),
    val markets: List<MarketUi> = emptyList(),
    val jackpots: List<JackpotUi> = emptyList(),
    val wallet: WalletRepositoryModel? = null,
    val bonuses: List<BonusUi> = emptyList(),
    val dailyBonuses: List<BonusUi> = emptyList(),
    val bottomNavBarBonusVisible: Boolean = false,
    val mqttConnectionState: MqttClientState = MqttClientState.DISCONNECTED,
    val user: User? = null,
    val isUserLoggedIn: Boolean = false,
)

data class WalletRepositoryModel(
    val balance: String,
    val contractAddress: String? = null,
    val contractAddresses: List<String> = emptyList(),
)

data class EventUi(val id: Long, val name: String, val teamA: String?, val teamB: String?, val datetime: String?)

data class MarketUi(val id: Int, val title: String, val firstCondition: String, val secondCondition: String)

data class JackpotUi(val title: String, val odds: String)

data class BonusUi(val id: Int, val title: String, val buttonText: String, val isClaimed: Boolean)

/**
 * A missing team gives a null name, which MainScreen answers by showing the event's name.
 */
fun RspEvent.mapToUI() = EventUi(id, name, teamA?.name, teamB?.name, datetime)

fun KeroActiveMarketResponse.mapToUI() = MarketUi(id, title, first_condition, second_condition)

fun Jackpot.mapToUI() = JackpotUi(title, odds)

fun Bonus.mapToUI() = BonusUi(id, title, buttonText, isClaimed)

/**
 * The balance as the screen shows it: thousands grouped, at most two decimals (halves round up)
 * ("1234567.5" -> "1,234,567.5"). Text that is no number is shown as it is.
 */
fun String.formatBalanceToUi(): String {
    /**
     * Parsing to BigDecimal keeps the exact decimal digits until the rounding step.
     */
    val number = toBigDecimalOrNull() ?: return this
    /**
     * Locale.US fixes comma grouping and a dot decimal whatever the device locale. The pattern
     * drops trailing zeros, so "2.50" becomes "2.5" and "0.125" rounds to "0.13".
     */
    return DecimalFormat("#,##0.##", DecimalFormatSymbols(Locale.US)).apply { roundingMode = RoundingMode.HALF_UP }.format(number)
}
