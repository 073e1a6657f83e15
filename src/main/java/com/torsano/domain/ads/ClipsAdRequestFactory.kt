/*
 * Builds a Clips ad request from a collection name, the current clip and an optional second clip;
 * the object holds no state, so calls need no order.
 */
package com.torsano.domain.ads

import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.entities.Category
import com.torsano.ui.common.toAdIndex

internal object ClipsAdRequestFactory {

    /**
     * The suppression covers setting the deprecated ItemInfo id, which is left empty here.
     */
    @Suppress("deprecation")
    fun createClipsAdRequestInfo(
        collection: String,
        clip: Clip,
        previousClip: Clip?
    ): StorytellerAdRequestInfo.ClipsAdRequestInfo {
        // Each category is copied field by field, with a null externalId becoming an empty string;
        // nextClipCategories takes previousClip's categories, or an empty list when previousClip
        // is null.
        return StorytellerAdRequestInfo.ClipsAdRequestInfo(
            collection = collection,
            itemInfo = StorytellerAdRequestInfo.ItemInfo(
                id = "",
                categories = clip.categories.map { category ->
                    Category(
                        name = category.name,
                        externalId = category.externalId ?: "",
                        externalIds = category.externalIds,
                        isCurrentlyActive = category.isCurrentlyActive,
                        type = category.type,
                        displayTitle = category.displayTitle,
                        publishAt = category.publishAt,
                    )
                },
                contentId = clip.contentId
            ),
            nextClipCategories = previousClip?.categories ?: emptyList(),
            adIndex = clip.position.toAdIndex()
        )
    }
}
