/*
 * Parcelable pair of a tile id and its index, with companion constants for an extra key and a
 * result code. writeToParcel writes the id and then the index, and CREATOR reads them back in that
 * same order.
 */
package com.torsano.ui.compose

import android.os.Parcel
import android.os.Parcelable

data class ScrollTileModel(
    val id: String,
    val index: Int = 0,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(id)
        parcel.writeInt(index)
    }

    companion object {
        const val KEY = "scroll_tile_model"
        const val RESULT_CODE = 1001

        @JvmField
        val CREATOR =
            object : Parcelable.Creator<ScrollTileModel> {
                // The read order must match writeToParcel; id is non-null, so readString()!! holds
                // for parcels written by this class.
                override fun createFromParcel(p: Parcel) = ScrollTileModel(p.readString()!!, p.readInt())
                override fun newArray(s: Int) = arrayOfNulls<ScrollTileModel>(s)
            }
    }
}
