/*
 * Serializable response giving accepted and total counts for invites and for nudges through one
 * nested Count type.
 */
package tech.lanbelix.kero.sdk.data.bonuses.api.model

import kotlinx.serialization.Serializable

@Serializable
internal class KeroGetInviteBonusesResponse(
    val invites: KeroGetInviteBonusesResponse.Count,
    val nudges: KeroGetInviteBonusesResponse.Count,
) {

    @Serializable
    internal class Count(
        val accepted: Int,
        val total: Int,
    ) {

        internal companion object
    }

    /**
     * Empty companion object for extension functions.
     */
    internal companion object
}
