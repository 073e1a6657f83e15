/*
 * Team record, cached under its id, that derives a short name when none is stored and turns its
 * hex colour into an Android colour int on first use.
 */
package tech.lanbelix.rushsport.rsp_core.models.cachable

import android.graphics.Color

import com.google.gson.annotations.SerializedName

import cache.CachedLongIdKey

data class RspTeam(
        val id: Int,
        val name: String? = "",
        val image: String = "",
        val description: String? = null,
        @SerializedName("hex") val hexColor: String? = null,
    ) : CachedLongIdKey {
        @SerializedName("short_name") private var storedShortname: String? = ""
        // Falls back to the first three letters of the name when no short name is set
        var shortname: String?
            get() = storedShortname.takeIf { !it.isNullOrBlank() } ?: name?.take(3)?.trim() ?: ""
            set(value) {
                storedShortname = value
            }

        override fun getHashKey(): String {
            return id.toString()
        }

        private var _intColor: Int? = null
        /**
         * Parse failures become null, and null is not kept, so a missing or bad hex is parsed
         * again on each call.
         */
        fun getIntColor(): Int? = _intColor ?: runCatching { Color.parseColor(hexColor) }.getOrNull().also { _intColor = it }
    }
