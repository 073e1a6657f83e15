package com.torsano.domain.ads.entities

import com.torsano.domain.entities.Category

/**
 * Each subclass overrides itemInfo with its own constructor property and passes that same value to
 * the base constructor.
 */
sealed class StorytellerAdRequestInfo(open val itemInfo: ItemInfo) {

    /**
     * Contains information about an ad request for Stories.
     *
     * @property placement The ad placement for this request.
     * @property categories The list of category identifiers associated with this ad request.
     * @property adIndex The index of the ad in the feed.
     * @property itemInfo Metadata about the item associated with this ad request.
     */
    data class StoriesAdRequestInfo(
        val placement: String,
        val categories: List<String>,
        val adIndex: Int,
        override val itemInfo: ItemInfo
    ) : StorytellerAdRequestInfo(itemInfo) {
        /**
         * This hand-written toString keeps the data class fields but prints adIndex last, after
         * itemInfo.
         */
        override fun toString(): String =
            "StoriesAdRequestInfo(placement='$placement', categories=$categories, itemInfo=$itemInfo, adIndex=$adIndex)"
    }

    /**
     * Contains information about an ad request for Clips.
     *
     * @property collection The collection for this request.
     * @property itemInfo Metadata about the item associated with this ad request.
     * @property nextClipCategories The categories of the next clip, or empty if not applicable.
     * @property adIndex The index of the ad in the feed.
     */
    data class ClipsAdRequestInfo(
        val collection: String,
        val nextClipCategories: List<Category>,
        override val itemInfo: ItemInfo,
        val adIndex: Int,
    ) : StorytellerAdRequestInfo(itemInfo) {
        /**
         * Prints itemInfo before nextClipCategories, which differs from the constructor order.
         */
        override fun toString(): String =
            "ClipsAdRequestInfo(collection='$collection', itemInfo=$itemInfo, nextClipCategories=$nextClipCategories, adIndex=$adIndex)"
    }

    /**
     * Contains information about the content item associated with an ad request.
     *
     * @property id Deprecated: the content identifier. This field is set to empty and will be removed in version 11.0.0 of the SDK.
     * @property categories The list of categories associated with this item.
     */
    data class ItemInfo(
        @Deprecated(
            "This field is set to empty and will be removed in 11.0.0 SDK version",
            level = DeprecationLevel.WARNING
        ) val id: String,
        val categories: List<Category>,
        internal val contentId: String, // Content ID of the item; not exposed to the public API.
    ) {
        /**
         * The suppression is needed to read the deprecated id. contentId is left out, so it never
         * appears in this text.
         */
        @Suppress("deprecation")
        override fun toString(): String = "ItemInfo(id = $id, categories=$categories)"
    }
}
