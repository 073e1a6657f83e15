/*
 * Carries a category's external id through JSON and Android parcels; writeToParcel writes id, then
 * type, and CREATOR reads them back in that order.
 */
package com.torsano.remote.dtos

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * One external id of a story category.
 */
@Serializable
data class StoryCategoryExternalId(
    val id: String,
    val type: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoryCategoryExternalId> {
            // id is always written non-null, so the !! holds for parcels this class wrote; a null
            // type survives the trip.
            override fun createFromParcel(parcel: Parcel) = StoryCategoryExternalId(parcel.readString()!!, parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<StoryCategoryExternalId>(size)
        }
    }
}
