/*
 * Fetches the wallet balance once a user is signed in, and holds a wallet that others set for
 * observers. invoke suspends until the user flow's first non-null value, which comes at once when
 * a user is already signed in, then reads the wallet endpoint.
 */
package wallet

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import tech.lanbelix.kero.sdk.data.event.api.model.KeroGetWalletResponse
import tech.lanbelix.kero.sdk.data.service.api.KeroApi
import tech.lanbelix.kero.sdk.ui.main.WalletRepositoryModel
import user.UserRepository

/**
 * Reads the signed-in player's wallet (waiting for the sign-in) and keeps the last one stored.
 */
class GetWalletUseCase(private val api: KeroApi, private val userRepository: UserRepository) {
    private val stored = MutableStateFlow<WalletRepositoryModel?>(null)

    val wallet: StateFlow<WalletRepositoryModel?> get() = stored

    /**
     * Builds a new model on each call, with the balance as its toString text, and never writes
     * stored: wallet changes only through update.
     */
    suspend operator fun invoke(): WalletRepositoryModel? {
        userRepository.observe().filterNotNull().first()
        val answer = api.get("wallet", KeroGetWalletResponse.serializer())
        return WalletRepositoryModel(balance = answer.balance.toString())
    }

    fun update(wallet: WalletRepositoryModel) {
        stored.value = wallet
    }
}
