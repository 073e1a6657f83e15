package com.torsano.remote.dtos

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The ad placement of a category; code is the placement code sent with story ad requests.
 */
@Serializable
data class PlacementDto(
    val code: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(code)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlacementDto> {
            override fun createFromParcel(parcel: Parcel) = PlacementDto(parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<PlacementDto>(size)
        }
    }
}
