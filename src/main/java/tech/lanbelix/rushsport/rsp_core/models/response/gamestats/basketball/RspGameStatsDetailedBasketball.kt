/*
 * Holds detailed basketball game statistics tied to a gameId and teamId, in a shape Gson can fill
 * from JSON. Keys with underscores or a leading digit are mapped through SerializedName, and the
 * other properties take their own names as keys. Every property is nullable, so a key absent from
 * the payload is left null. Counts and some percentages are typed Int, while most other figures
 * are kept as Strings.
 */
package tech.lanbelix.rushsport.rsp_core.models.response.gamestats.basketball

import com.google.gson.annotations.SerializedName

/**
 * When a caller leaves out pointers3Percent, its default is derived from pointers3PercentFloat by
 * truncating toward zero, so 37.9 becomes 37, and a null float gives null.
 */
data class RspGameStatsDetailedBasketball(

    @SerializedName("3_pointers")
    val pointers3: String?,

    @SerializedName("3_pointers_percent")
    val pointers3PercentFloat: Float?,

    val pointers3Percent: Int? = pointers3PercentFloat?.toInt(),

    val assists: Int?,

    val biggestLead: String?,

    val blocks: Int?,

    val defReb: String?,

    val fastBreakPoints: String?,

    val fga: String?,

    val fgm: String?,

    val fgp: String?,

    @SerializedName("field_goals")
    val fieldGoals: String?,

    @SerializedName("field_goals_percent")
    val fieldGoalsPercent: Int?,

    @SerializedName("free_throws")
    val freeThrows: String?,

    @SerializedName("free_throws_percent")
    val freeThrowsPercent: Int?,

    val fta: String?,

    val ftm: String?,

    val ftp: String?,

    val gameId: String?,

    val longestRun: String?,

    val min: String?,

    val offReb: String?,

    @SerializedName("offensive_rebounds")
    val offensiveRebounds: Int?,

    val pFouls: String?,

    val plusMinus: String?,

    val points: String?,

    val pointsInPaint: String?,

    val pointsOffTurnovers: String?,

    val rebounds: Int?,

    val secondChancePoints: String?,

    val steals: Int?,

    val teamId: String?,

    val totReb: String?,

    val tpa: String?,

    val tpm: String?,

    val tpp: String?,

    val turnovers: Int?,

    )
