/*
 * Parcelable holder for a user's id, phone and email, so the three strings can cross Android
 * Parcel boundaries.
 */
package tech.lanbelix.rushsport.rsp_core.common.user

import android.os.Parcel
import android.os.Parcelable

class RspUserParams() : Parcelable {
    var id: String? = null
    var phone: String? = null
    var email: String? = null


    /**
     * The strings are read in the same order writeToParcel writes them, id, phone, then email;
     * changing one order without the other mixes up the fields.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        phone = parcel.readString()
        email = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel?.writeString(id)
        parcel?.writeString(phone)
        parcel?.writeString(email)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val TAG = "rsp_user_params"

        @JvmField
        val CREATOR: Parcelable.Creator<RspUserParams> = object : Parcelable.Creator<RspUserParams> {
            override fun createFromParcel(parcel: Parcel): RspUserParams {
                return RspUserParams(parcel)
            }

            override fun newArray(size: Int): Array<RspUserParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
