/*
 * Gson models for a leaderboard's column headings and totals block. Each field is read from the
 * JSON key in its annotation and stays null when the key is absent.
 */
package leaderboard

import com.google.gson.annotations.SerializedName

data class ColumnNames(
    @SerializedName("fist_column") val first: String? = null,
    @SerializedName("second_column") val second: String? = null,
    @SerializedName("third_column") val third: String? = null,
)

data class TotalEntries(
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
)
