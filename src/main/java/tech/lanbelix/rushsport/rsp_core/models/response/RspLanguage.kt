/*
 * Gson-mapped language entry holding a name and a code.
 */
package tech.lanbelix.rushsport.rsp_core.models.response

import com.google.gson.annotations.SerializedName

data class RspLanguage(
    @SerializedName("name")
    var language: String? = null,
    @SerializedName("code")
    var languageCode: String? = null
){
    /**
     * Shows only the name, or an empty string when it is null.
     */
    override fun toString(): String {
        return language?: ""
    }
}
