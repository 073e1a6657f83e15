package com.torsano.ui.search

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A search of the SDK's stories and clips; DEFAULT is the empty search the search screen opens with.
 */
@Parcelize
data class SearchQuery(val query: String = "") : Parcelable {
    /** The filters the query was made with; the search screen keeps its filters apart, so a query carries none. */
    @IgnoredOnParcel
    val filters: Filters? = null

    companion object {
        val DEFAULT = SearchQuery()
    }
}
