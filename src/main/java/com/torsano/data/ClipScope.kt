package com.torsano.data

import android.os.Parcelable
import com.torsano.ui.search.SearchQuery
import kotlinx.parcelize.Parcelize

/**
 * What a clips screen shows: a collection (by category), a search, a page or the default feed.
 * Each scope has its own component in the ComponentRegistry.
 */
sealed class ClipScope : Parcelable {
    abstract fun collectionName(): String
}

@Parcelize
data class CategoryLaunchTarget(
    val collectionId: String = "",
    val initialCategory: String? = null,
    val includeFollowing: Boolean = false,
) : ClipScope() {
    override fun collectionName(): String = collectionId
}

@Parcelize
data class ClipLaunchTarget(
    val searchQuery: SearchQuery,
    val isNavigateToFirst: Boolean = true,
    val collectionId: String? = null,
) : ClipScope() {
    override fun collectionName(): String = collectionId ?: searchQuery.query
}

@Parcelize
data class PageScopeId(val id: String) : ClipScope() {
    override fun collectionName(): String = id
}

@Parcelize
data object DefaultLaunchTarget : ClipScope() {
    override fun collectionName(): String = ""
}
