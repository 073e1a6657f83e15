/*
 * Serializable model holding two integer wallet balances, keyed by their snake_case property
 * names.
 */
package tech.lanbelix.kero.sdk.data.event.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroGetWalletResponse(
    val balance: Int,
    val cheers_balance: Int
) {
    companion object
}
