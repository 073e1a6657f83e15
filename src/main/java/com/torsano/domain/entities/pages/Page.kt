/*
 * Holds a story page as an immutable record whose defaults describe an empty, unread, skippable
 * page, and adds read-only helpers over it. The uri getters parse the stored strings each time
 * they are read. The type checks compare against PageType.
 */
package com.torsano.domain.entities.pages

import android.net.Uri
import com.torsano.domain.settings.entities.ShareMethod
import com.torsano.remote.dtos.ActionTypeDto
import com.torsano.remote.dtos.PageReadStatus

/**
 * One page of a story: its media, its swipe-up action and, for a poll or quiz page, the
 * engagement data.
 */
data class Page(
    val id: String,
    val storyId: String = "",
    val type: PageType = PageType.EMPTY,
    val title: String? = null,
    val url: String = "",
    val playcardUrl: String = "",
    val swipeUpUrl: String = "",
    val swipeUpText: String = "",
    val actionType: ActionTypeDto = ActionTypeDto.NONE,
    val playStoreBundleId: String = "",
    val showSwipeUpUi: Boolean = false,
    val duration: Int = 0,
    val readStatus: PageReadStatus = PageReadStatus.UNREAD,
    val isSkippable: Boolean = true,
    val deepLink: String = "",
    val shareMethod: ShareMethod = ShareMethod.LINK,
    val engagementData: EngagementData = EngagementData(),
    val timestamp: String = "",
    val metadata: Map<String, String>? = null,
    val background: PageBackground? = null,
    val isAd: Boolean = false,
    val isBannerAd: Boolean = false,
    val isNativeAd: Boolean = false,
    val originalIndex: Int = 0,
    val advertiserName: String? = null,
) {
    /**
     * Any action type other than NONE counts, even when swipeUpUrl is empty.
     */
    val hasAction: Boolean get() = actionType != ActionTypeDto.NONE

    /**
     * Parsed anew on each read rather than cached, like playCardUri.
     */
    val uri: Uri get() = Uri.parse(url)

    val playCardUri: Uri get() = Uri.parse(playcardUrl)

    fun isVideo(): Boolean = type == PageType.VIDEO

    companion object {
        /**
         * A shared blank page with an empty id and every other field at its default.
         */
        val EMPTY = Page(id = "")

        @JvmStatic
        fun isImage(page: Page): Boolean = page.type == PageType.IMAGE

        @JvmStatic
        fun isPoll(page: Page): Boolean = page.type == PageType.POLL

        @JvmStatic
        fun isQuiz(page: Page): Boolean = page.type == PageType.QUIZ
    }
}
