package com.torsano.ui.search

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A search of the SDK's stories and clips; DEFAULT is the empty search the search screen opens with.
 */
@Parcelize
data class SearchQuery(val query: String = "") : Parcelable {
    companion object {
        val DEFAULT = SearchQuery()
    }
}
