package com.torsano.ui.search

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Which results a search shows. */
enum class ContentType(val serializedValue: String) {
    ALL("all"),
    STORIES("stories"),
    CLIPS("clips"),
}

/** How old a result may be. */
enum class DatePosted(val serializedValue: String) {
    ANY("any"),
}

/** The order of the results: as the server finds them, newest stories first, or most liked clips first. */
enum class SortOrder(val serializedValue: String) {
    RELEVANCE("relevance"),
    DATE("date"),
    LIKES("likes"),
}

/** The filters of the search screen. */
@Parcelize
data class Filters(
    val sortOrder: SortOrder = SortOrder.RELEVANCE,
    val contentType: ContentType = ContentType.ALL,
    val datePosted: DatePosted = DatePosted.ANY,
) : Parcelable

/** The filters under the name the clips player's screens give them. */
typealias SearchFilters = Filters
