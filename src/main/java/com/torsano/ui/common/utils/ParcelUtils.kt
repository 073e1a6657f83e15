package com.torsano.ui.common.utils

import android.os.Parcel

object ParcelUtils {
    /** A parcel holding the given bytes, read from the start; the caller recycles it. */
    fun unmarshall(bytes: ByteArray): Parcel = Parcel.obtain().apply {
        unmarshall(bytes, 0, bytes.size)
        setDataPosition(0)
    }
}
