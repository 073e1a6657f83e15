/*
 * Rebuilds a Category from a Parcel by reading its fields one at a time, so these reads must
 * follow the exact order in which the fields were written. Each optional value is preceded by an
 * int flag, and the external ID list is preceded by its length.
 */
package com.torsano.domain.entities

import android.os.Parcel
import android.os.Parcelable
import com.torsano.remote.dtos.PlacementDto
import com.torsano.remote.dtos.StoryCategoryExternalId

internal class CategoryParcelCreator : Parcelable.Creator<Category> {

    override fun createFromParcel(parcel: Parcel): Category {
        // The !! throws if the id or the name was written as null.
        val id = parcel.readString()!!
        val name = parcel.readString()!!
        val description = parcel.readString()
        val imageUrl = parcel.readString()

        val externalIdCount = parcel.readInt()
        val externalIds = MutableList(externalIdCount) { StoryCategoryExternalId.CREATOR.createFromParcel(parcel) }

        val isFollowed = parcel.readInt() != 0
        // A zero flag means null. Any other flag means the value follows, e.g. flag 1 and then the
        // Long order.
        val order = if (parcel.readInt() == 0) null else parcel.readLong()
        val placement = if (parcel.readInt() == 0) null else PlacementDto.CREATOR.createFromParcel(parcel)
        val clipsHasBeenViewed = parcel.readInt() != 0
        val hasNewClips = parcel.readInt() != 0
        val followable = parcel.readInt() != 0
        val action = if (parcel.readInt() == 0) null else Action.CREATOR.createFromParcel(parcel)
        val requestId = parcel.readString()
        return Category(
            id,
            name,
            description,
            imageUrl,
            externalIds,
            isFollowed,
            order,
            placement,
            clipsHasBeenViewed,
            hasNewClips,
            followable,
            action,
            requestId
        )
    }

    override fun newArray(size: Int) = arrayOfNulls<Category>(size)
}
