/*
 * Describes one selectable server with its name, its base URL from base_url and an Android
 * analytics token, each of which may be null.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

data class RspAvailableServer(
        @SerializedName("name")
        val name: String? = null,

        @SerializedName("base_url")
        val url: String? = null,

        @SerializedName("android_analytics")
        val flurryAnalyticsToken: String? = null
)
