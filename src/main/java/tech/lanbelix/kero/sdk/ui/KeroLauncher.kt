/*
 * Opens KeroMainActivity with a Params value attached as the "PARAMS" intent extra. Params
 * implements Parcelable by hand. writeToParcel writes its six fields in a fixed order, and CREATOR
 * reads them back in that same order, so adding, removing or reordering a field means changing
 * both sides together.
 */
package tech.lanbelix.kero.sdk.ui

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

object KeroLauncher {
    data class Params(
        val teamName: String? = null,
        val inviteLink: String? = null,
        val partnerId: String? = null,
        val analyticsId: String? = null,
        val segmentIds: List<String>? = null,
        val optIn: Boolean? = null,
    ) : Parcelable {
        /**
         * A null segmentIds survives the trip because createStringArrayList gives null back. optIn
         * becomes one or two ints: null writes 0, true writes 1,1 and false writes 1,0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(teamName)
            parcel.writeString(inviteLink)
            parcel.writeString(partnerId)
            parcel.writeString(analyticsId)
            parcel.writeStringList(segmentIds)
            // Presence flag first, then the value itself
            if (optIn == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (optIn) 1 else 0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Params> {
            override fun createFromParcel(parcel: Parcel): Params {
                // The optIn presence flag is read first. A zero makes takeIf yield null, which
                // skips the let block, so no second int is consumed; this matches the single int
                // written for null.
                return Params(
                    teamName = parcel.readString(),
                    inviteLink = parcel.readString(),
                    partnerId = parcel.readString(),
                    analyticsId = parcel.readString(),
                    segmentIds = parcel.createStringArrayList(),
                    optIn = parcel.readInt().takeIf { i -> i != 0 }?.let { parcel.readInt() != 0 }
                )
            }

            override fun newArray(size: Int): Array<Params?> {
                return arrayOfNulls(size)
            }
        }
    }

    fun launch(context: Context, params: Params) {
        val intent = Intent(context, KeroMainActivity::class.java).apply {
            // The key must match the one KeroMainActivity reads, or the activity falls back to
            // default Params.
            putExtra("PARAMS", params)
        }
        context.startActivity(intent)
    }
}
