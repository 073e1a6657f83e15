package com.torsano.domain.entities

import android.os.Parcel
import android.os.Parcelable
import com.torsano.remote.dtos.PlacementDto
import com.torsano.remote.dtos.StoryCategoryExternalId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A story or clip category. The first thirteen fields are written to a parcel in the order
 * CategoryParcelCreator reads them back.
 */
@Serializable
data class Category(
    val id: String = "",
    val name: String = "",
    val description: String? = null,
    val imageUrl: String? = null,
    val externalIds: List<StoryCategoryExternalId> = emptyList(),
    val isFollowed: Boolean = false,
    val order: Long? = null,
    val placementDto: PlacementDto? = null,
    val clipsHasBeenViewed: Boolean = false,
    val hasNewClips: Boolean = false,
    @SerialName("followable") val isFollowable: Boolean = false,
    val action: Action? = null,
    val requestId: String? = null,
    val externalId: String? = null,
    val isCurrentlyActive: Boolean = false,
    val type: String? = null,
    val displayTitle: String? = null,
    val publishAt: String? = null,
    val showInClips: Boolean = true,
    val availableForNavigation: Boolean = false,
    /** Whether the category is on; one that is off is not followable, whatever its flag says. */
    val isEnabled: Boolean = true,
) : Parcelable {

    /** Whether the user can follow it (a tap on it in the clips player opens its followable-category screen). */
    fun isFollowableEnabled(): Boolean = isFollowable && isEnabled

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(imageUrl)
        parcel.writeInt(externalIds.size)
        externalIds.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (isFollowed) 1 else 0)
        if (order == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeLong(order) }
        if (placementDto == null) parcel.writeInt(0) else { parcel.writeInt(1); placementDto.writeToParcel(parcel, flags) }
        parcel.writeInt(if (clipsHasBeenViewed) 1 else 0)
        parcel.writeInt(if (hasNewClips) 1 else 0)
        parcel.writeInt(if (isFollowable) 1 else 0)
        if (action == null) parcel.writeInt(0) else { parcel.writeInt(1); action.writeToParcel(parcel, flags) }
        parcel.writeString(requestId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = CategoryParcelCreator()

        val EMPTY = Category()
    }
}
