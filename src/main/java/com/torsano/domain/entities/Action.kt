/*
 * Describes a tap target as a value that is both serializable and sent in Android parcels.
 * writeToParcel and CREATOR must agree exactly on the order: two enum names, sixteen nullable
 * strings, two nullable ints, then three flags in one array. A new field means changing texts(),
 * the count of 16 in CREATOR and the constructor call together.
 */
package com.torsano.domain.entities

import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.settings.entities.ActionKind
import com.torsano.domain.settings.entities.ActionType
import kotlinx.serialization.Serializable

/**
 * What a tap on a page, clip, card or category does: the type of target and where it leads.
 */
@Serializable
data class Action(
    val type: ActionType = ActionType.WEB,
    val kind: ActionKind = ActionKind.NONE,
    val url: String? = null,
    val value: String? = null,
    val title: String? = null,
    val text: String? = null,
    val label: String? = null,
    val name: String? = null,
    val link: String? = null,
    val target: String? = null,
    val ctaText: String? = null,
    val clipId: String? = null,
    val categoryId: String? = null,
    val clipCollectionId: String? = null,
    val storyId: String? = null,
    val sheetId: String? = null,
    val playStoreId: String? = null,
    val videoId: String? = null,
    val bottomSheetSize: Int? = null,
    val defaultHeight: Int? = null,
    val isAdjustable: Boolean = false,
    val disableClipCategoryTapping: Boolean = false,
    val disableClipTapToClose: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes the enums by name, then the texts, then the numbers and flags; CREATOR reads them
     * back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Enums go by name, so the reader's valueOf throws if a name is not a constant of the
        // enum.
        parcel.writeString(type.name)
        parcel.writeString(kind.name)
        texts().forEach(parcel::writeString)
        // writeValue keeps null, which writeInt could not, so an absent size comes back as null.
        parcel.writeValue(bottomSheetSize)
        parcel.writeValue(defaultHeight)
        // The reader allocates a BooleanArray of the same length 3, which readBooleanArray needs
        // to match what was written.
        parcel.writeBooleanArray(booleanArrayOf(isAdjustable, disableClipCategoryTapping, disableClipTapToClose))
    }

    /**
     * This order is the index order the reader uses: url is t[0] and videoId is t[15].
     */
    private fun texts() = listOf(
        url, value, title, text, label, name, link, target, ctaText,
        clipId, categoryId, clipCollectionId, storyId, sheetId, playStoreId, videoId,
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Action> {
            override fun createFromParcel(parcel: Parcel): Action {
                val type = ActionType.valueOf(parcel.readString()!!)
                val kind = ActionKind.valueOf(parcel.readString()!!)
                // 16 must equal the number of entries in texts().
                val t = List(16) { parcel.readString() }
                // readValue gives back a boxed Integer or null, hence the cast to Int?.
                val bottomSheetSize = parcel.readValue(Int::class.java.classLoader) as Int?
                val defaultHeight = parcel.readValue(Int::class.java.classLoader) as Int?
                val b = BooleanArray(3).also(parcel::readBooleanArray)
                // The arguments are positional, so they depend on the constructor's parameter
                // order matching texts() and the flag order written above.
                return Action(
                    type, kind, t[0], t[1], t[2], t[3], t[4], t[5], t[6], t[7], t[8],
                    t[9], t[10], t[11], t[12], t[13], t[14], t[15],
                    bottomSheetSize, defaultHeight, b[0], b[1], b[2],
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Action>(size)
        }
    }
}
