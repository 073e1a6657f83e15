/*
 * Parcelable creator that rebuilds EmbeddedClipsArgs from a parcel, reading slot id, list type and
 * page type.
 */
package com.torsano.ui.pager

import android.os.Parcel
import android.os.Parcelable
import com.torsano.ui.compose.embedded.EmbeddedClipsPageType

internal class EmbeddedClipsArgsCreator : Parcelable.Creator<EmbeddedClipsArgs>
{
    /**
     * Fields are read in this order, which must match the order they were written; the page type
     * is read with the args class's class loader.
     */
    override fun createFromParcel(parcel : Parcel) : EmbeddedClipsArgs =
        EmbeddedClipsArgs(
            slotId = parcel.readString(),
            listType = parcel.readString(),
            pageType = parcel.readParcelable<EmbeddedClipsPageType>(EmbeddedClipsArgs::class.java.classLoader),
        )

    override fun newArray(size : Int) : Array<EmbeddedClipsArgs?> =
        arrayOfNulls(size)
}
