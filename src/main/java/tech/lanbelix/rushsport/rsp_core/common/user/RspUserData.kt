/*
 * Process-wide singleton that holds the current user's profile in mutable, nullable fields shared
 * by all callers. It is filled piecewise from an RspUserInfo or an RspUserInfoRequestModel and
 * reset with clear.
 */
package tech.lanbelix.rushsport.rsp_core.common.user

import tech.lanbelix.rushsport.rsp_core.models.cachable.RspUserInfo
import tech.lanbelix.rushsport.rsp_core.models.response.RspUserInfoRequestModel

object RspUserData {
    /**
     * clear() never resets this field, so the version survives a user reset.
     */
    var appVersion: String? = "1.5.7"
    var userEmail: String? = null
    var userPhone: String? = null
    var username: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var birthday: Long? = null
    var address: String? = null
    var address2: String? = null
    var city: String? = null
    var state: String? = null
    var zip: String? = null
    var country: String? = null
    var clothingSize: String? = null

    fun clear() {
        userEmail = null
        userPhone = null
        username = null
        firstName = null
        lastName = null
        birthday = null
        address = null
        address2 = null
        city = null
        state = null
        zip = null
        country = null
        clothingSize = null
    }

    /**
     * Only email, phone and username are overwritten; every other field keeps its earlier value.
     */
    fun parseFromUserInfo(userInfo: RspUserInfo) {
        userEmail = userInfo.email
        userPhone = userInfo.phone
        username = userInfo.username
    }

    /**
     * A null winnerInfo sets all eleven fields below to null. userEmail is shared with
     * parseFromUserInfo, so whichever call runs last wins; userPhone and username are left
     * untouched here.
     */
    fun parseFromWinnerInfo(winnerInfo: RspUserInfoRequestModel?) {
        firstName = winnerInfo?.firstName
        lastName = winnerInfo?.lastName
        userEmail = winnerInfo?.email
        city = winnerInfo?.city
        country = winnerInfo?.country
        state = winnerInfo?.state
        birthday = winnerInfo?.birthday
        address = winnerInfo?.address
        address2 = winnerInfo?.address2
        zip = winnerInfo?.zip
        clothingSize = winnerInfo?.clothingSize
    }
}
