/*
 * ClipModel carries one clip's content, ad, category and sharing data, plus mutable playback state
 * declared in the class body: loop count, ad index, position, caption flag and an attached
 * PlaybackTimer. Because that state sits outside the constructor, copy(), equals and hashCode
 * ignore it. Callers set currentPosition first, then ask shouldRequestAd whether this slot takes
 * an ad. The companion supplies preview, placeholder and empty instances.
 */
package com.torsano.cliprefactoring.domain.model.clip

import com.torsano.cliprefactoring.data.remote.response.clip.ThumbnailsModel
import com.torsano.domain.entities.Action
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.ads.StandardAdMetaData
import com.torsano.domain.usecases.analytics.PlaybackTimer
import com.torsano.remote.ads.TrackingPixel
import com.torsano.remote.dtos.PageType

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * Domain model representing a clip item.
 */
data class ClipModel(
    val id: String,
    val adId: String? = null,
    val externalId: String,
    val title: String,
    val playcardUrl: String,
    val url: String,
    val isAd: Boolean,
    val isLive: Boolean,
    val supportsNavigation: Boolean = false,
    val sortOrder: Int = Int.MAX_VALUE,
    val categoryDestinations: PersistentList<ClipCategoryDestination> = persistentListOf(),
    val isViewed: Boolean = false,
    val categories: List<Category> = emptyList(),
    val adRelatedId: String? = null,
    var standardAdMetaData: StandardAdMetaData? = null,
    val thumbnails: ThumbnailsModel,
    val likeCount: Int = 0,
    val shareCount: Int = 0,
    val shareDeepLink: String = "",
    val subtitleUrl: String? = null,
    val primaryAction: Action? = null,
    val secondaryActions: PersistentList<Action> = persistentListOf(),
    val duration: Int? = null,
    val navigableCategories: List<String> = emptyList(),
    val metadata: Map<String, String>? = emptyMap(),
    val trackingPixels: List<TrackingPixel> = emptyList(),
    val pageType: PageType = PageType.VIDEO,
    val collectionId: String = "",
    val eyebrow: String?,
) {
    /**
     * Stays null until setDurationViewedManager is called, so analyticDurationViewed reads 0
     * before then.
     */
    private var durationViewedManager: PlaybackTimer? = null
    var loopCount: Int = 0
        private set
    var adIndex: Int? = null
        private set
    /**
     * Computed once at construction from the first category with showInClips set, so later changes
     * to a category do not update it.
     */
    val followableCategory: Category? = categories.firstOrNull { it.showInClips }
    /**
     * True exactly when followableCategory is non-null.
     */
    val isFollowableEnabled: Boolean = categories.any { it.showInClips }
    var captionEnabled: Boolean = false

    fun getCurrentCategory(categoryId: String?): Category? = categories.firstOrNull { category ->
        category.externalId == categoryId
    }

    /**
     * Reads the attached timer's elapsed time on each access, falling back to 0F when no timer is
     * set.
     */
    val analyticDurationViewed: Float
        get() = durationViewedManager?.getElapsedTime() ?: 0F

    /**
     * Either native or banner metadata on standardAdMetaData counts as a native ad.
     */
    fun isNativeAd(): Boolean =
        standardAdMetaData?.nativeAd != null || standardAdMetaData?.bannerAd != null

    var currentPosition: Int = 1
        set(index) {
            // Non-ad clips store the index shifted by one, so setting 4 stores 5; ads store the
            // index unchanged.
            field = if (!isAd) index + 1 else index
        }

    fun setAdIndex(index: Int) {
        adIndex = index
    }

    fun setClipLoopsCount(loop: Int) {
        loopCount = loop
    }

    fun setDurationViewedManager(durationViewedManager: PlaybackTimer) {
        this.durationViewedManager = durationViewedManager
    }

    /**
     * For example, with frequency 3 and initialIndex 2, positions 2, 5 and 8 return true for a
     * non-ad clip. A frequency of 0 throws ArithmeticException once currentPosition exceeds
     * initialIndex.
     */
    fun shouldRequestAd(frequency: Int, initialIndex: Int): Boolean {
        val isAdSlot = currentPosition == initialIndex

        val isAdSlotInCycle = currentPosition > initialIndex &&
                (currentPosition - initialIndex) % frequency == 0

        val isInsertableByOffset = currentPosition > 0

        return !isAd && (isAdSlot || (isAdSlotInCycle && isInsertableByOffset))
    }

    companion object {
        val previewClipModel = ClipModel(
            id = "preview",
            externalId = "",
            title = "Preview",
            playcardUrl = "",
            url = "",
            isAd = false,
            isLive = false,
            sortOrder = 0,
            categories = listOf(Category.EMPTY),
            thumbnails = ThumbnailsModel.empty(),
            eyebrow = null
        )

        /**
         * Six copies of the preview clip, with ids from "placeholder 0" to "placeholder 5".
         */
        val placeholders = List(6) { index ->
            previewClipModel.copy(id = "placeholder $index")
        }

        val empty = ClipModel(
            id = "",
            externalId = "",
            title = "",
            playcardUrl = "",
            url = "",
            isAd = false,
            isLive = false,
            sortOrder = 0,
            thumbnails = ThumbnailsModel.empty(),
            eyebrow = null
        )
    }
}
