package com.torsano.domain.entities.stories

import android.net.Uri
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.pages.Page

/**
 * A story and its pages. An ad story carries the id of the story it is placed beside in
 * storyAdRelatedId.
 */
data class Story(
    val id: String,
    val titles: Titles = Titles(),
    val pages: List<Page> = emptyList(),
    val categories: List<Category> = emptyList(),
    val eyebrow: String? = null,
    val metadata: Map<String, String>? = null,
    val isAd: Boolean = false,
    val isLive: Boolean = false,
    val profilePictureUrl: String = "",
    val storyAdRelatedId: String? = null,
) {
    val pageCount: Int get() = pages.size

    val pageIds: List<String> get() = pages.map { it.id }

    val categoryNames: List<String> get() = categories.map { it.name }

    val profilePictureUri: Uri get() = Uri.parse(profilePictureUrl)

    fun getPage(pageId: String): Page? = pages.firstOrNull { it.id == pageId }

    /**
     * The story's titles: internal is the name analytics reports, longDisplay the one shown.
     */
    data class Titles(
        val internal: String = "",
        val longDisplay: String = "",
    )

    companion object {
        val EMPTY = Story(id = "")
    }
}
