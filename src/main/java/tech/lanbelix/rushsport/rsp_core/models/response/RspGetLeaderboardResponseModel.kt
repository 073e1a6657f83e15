/*
 * Gson fills one leaderboard reply: prizes, a top-three list with a flag marking it unknown,
 * description text, column labels, the main rows, two possible placements of the caller's own row,
 * entry totals and an all_users list. Every field is nullable, so any reader must handle each one
 * being absent.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

import tech.lanbelix.rushsport.rsp_core.models.cachable.RspLeaderboardRow
import tech.lanbelix.rushsport.rsp_core.models.cachable.RspPrize

import leaderboard.ColumnNames
import leaderboard.TotalEntries

/**
 * A plain class rather than a data class, so equality is by identity and there is no generated
 * copy or toString.
 */
class RspGetLeaderboardResponseModel(

        @SerializedName(value = "prizes")
        val prizes: List<RspPrize>?,

        @SerializedName(value = "top_users")
        val top3Leaders: List<RspLeaderboardRow>?,

        @SerializedName(value = "unknown_top_users")
        val isUnknownTop3: Boolean?,

        @SerializedName(value = "description_info")
        val description: String?,

        @SerializedName(value = "column_names")
        val columns: ColumnNames?,

        @SerializedName(value = "users")
        val leaders: List<RspLeaderboardRow>?,

        @SerializedName(value = "my_middle_position")
        val selfMiddle: RspLeaderboardRow?,

        @SerializedName(value = "my_bottom_position")
        val selfBottom: RspLeaderboardRow?,

        @SerializedName(value = "total_entries")
        val totalEntries: TotalEntries?,

        @SerializedName(value = "all_users")
        val allUsers: List<RspLeaderboardRow>?,


        @SerializedName(value = "my_position")
        val myPosition: String? = null
): RspBaseResponseModel() {

    companion object {

        /**
         * Built once with the companion. The fourteen positional arguments follow
         * RspLeaderboardRow's constructor order, so reordering that constructor's parameters would
         * shift these values without a compile error wherever the types still match.
         */
        private val mockRow = RspLeaderboardRow(
                1,
                "1",
                200,
                50,
                13,
                113,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                "test phone")
    }
}
