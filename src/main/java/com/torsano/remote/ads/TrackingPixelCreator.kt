/*
 * Rebuilds a TrackingPixel by reading the id, event type name and URL in the order they were
 * written. A null string or an unknown type name throws.
 */
package com.torsano.remote.ads

import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.entities.UserActivity

class TrackingPixelCreator : Parcelable.Creator<TrackingPixel> {
    override fun createFromParcel(parcel: Parcel): TrackingPixel = TrackingPixel(
        id = parcel.readString()!!,
        eventType = UserActivity.EventType.valueOf(parcel.readString()!!),
        url = parcel.readString()!!
    )

    override fun newArray(size: Int): Array<TrackingPixel?> = arrayOfNulls(size)
}
