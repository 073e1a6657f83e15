/*
 * A tracking pixel model that works with kotlinx serialization and Android parcels. writeToParcel
 * stores the id, event type name and URL as three strings, which TrackingPixelCreator must read
 * back in the same order.
 */
package com.torsano.remote.ads

import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.entities.UserActivity
import com.torsano.remote.api.TrackingPixelSerializer
import kotlinx.serialization.Serializable
import kotlin.random.Random

/**
 * Tracking pixel URL bound to a user activity event type.
 */
@Serializable
data class TrackingPixel(
    val id: String = Random.nextInt().toString(),
    @Serializable(with = TrackingPixelSerializer::class)
    val eventType: UserActivity.EventType,
    val url: String,
) : Parcelable {
    /**
     * Each call draws a new random id, so pixels with the same type and URL still compare unequal.
     */
    constructor(eventType: UserActivity.EventType, url: String) : this(Random.nextInt().toString(), eventType, url)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(eventType.name)
        out.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrackingPixel> = TrackingPixelCreator()
    }
}
