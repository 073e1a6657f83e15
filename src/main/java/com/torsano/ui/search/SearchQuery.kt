package com.torsano.ui.search

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A search of the SDK's stories and clips; DEFAULT is the empty search the search screen opens with.
 * A category search looks for the query among the clips' categories (a followable category's clips).
 */
@Parcelize
data class SearchQuery(val query: String = "", val filters: Filters = Filters(), val isCategorySearch: Boolean = false) : Parcelable {
    /** The text searched for. */
    val text: String get() = query

    companion object {
        val DEFAULT = SearchQuery()
    }
}
