/*
 * Saves the RspUserData singleton's current fields as one JSON string under a single key in the
 * "RSP_PROFILE_PREFS" file, and reads that string back as an RspUserData.
 */
package tech.lanbelix.rushsport.rsp_core.common.user

import android.app.Activity
import android.content.Context

import tech.lanbelix.rushsport.rsp_core.common.RspJsonManager

class RspUserDataPrefs {

    companion object {
        private const val userDataPrefKey = "rsp_user_data_info"
        private const val USER_DATA_PREFS = "RSP_PROFILE_PREFS"

        /**
         * This does nothing when activity is null; apply() writes to disk asynchronously.
         */
        fun saveUserData(activity: Activity?) {
            activity?.getSharedPreferences(USER_DATA_PREFS, Context.MODE_PRIVATE)?.edit()?.let {
                it.putString(userDataPrefKey, RspJsonManager.toJson(RspUserData))
                it.apply()
            }
        }

        @JvmStatic
        fun getUserData(activity: Activity?): RspUserData? {
            activity?.getSharedPreferences(USER_DATA_PREFS, Context.MODE_PRIVATE)?.getString(userDataPrefKey,
                null)?.let {
                return RspJsonManager.fromJson2(it, RspUserData::class.java)
            }
            return null
        }
    }
}
