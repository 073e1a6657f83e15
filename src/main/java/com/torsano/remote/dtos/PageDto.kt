/*
 * Holds one page as decoded from serialized data and turns it into a domain Page. Decoding fills
 * absent fields with their defaults, but id, url, showSwipeUpUi and skippable have none and must
 * be present. toPage then joins these fields with a story id, a fallback share method and a quiz,
 * all supplied by the caller.
 */
package com.torsano.remote.dtos

import com.torsano.domain.entities.pages.EngagementData
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.pages.PageBackground
import com.torsano.domain.entities.quiz.Quiz
import com.torsano.domain.settings.entities.ShareMethod
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName on actionType reads the serialized key swipeUpType into this property. The other
 * annotated keys match their property names.
 */
@Serializable
data class PageDto(
    @SerialName("id") val id: String,
    @SerialName("type") val type: PageType = PageType.EMPTY,
    val url: String,
    val title: String? = null, // Optional title for the page
    @SerialName("shareMethod") val shareMethod: ShareMethodDto? = null, // Optional share method for the page level
    val playcardUrl: String = "",
    val swipeUpUrl: String = "",
    val swipeUpText: String = "",
    val showSwipeUpUi: Boolean,
    val duration: Int = 0,
    val skippable: Boolean,
    val deepLink: String = "",
    val background: BackgroundDto = BackgroundDto.DEFAULT,
    @SerialName("swipeUpType") val actionType: ActionTypeDto = ActionTypeDto.NONE,
    val playStoreBundleId: String = "",
    val engagementUnit: EngagementUnit? = null,
    val questionId: String? = null,
    val timestamp: String? = "",
    val metadata: Map<String, String>? = emptyMap(),
    val sheetId: String? = null,
    val sheetTitle: String? = null,
    val sheetSize: Int? = null
) {
    /**
     * Builds a new Page on each call. The page-level share method is matched by its enum name
     * through ShareMethod.fromString.
     */
    fun toPage(storyId: String, shareMethod: ShareMethod, quiz: Quiz): Page {
        // The page-level share method overrides the one passed in
        val pageShareMethod = this.shareMethod?.let { ShareMethod.fromString(it.name) } ?: shareMethod
        // The caller's quiz is wrapped as the page's engagement data, with no other fields set
        // here.
        val engagementData = EngagementData(
            quiz = quiz
        )

        // Convert BackgroundDto to PageBackground
        val pageBackground: PageBackground = background.toPageBackground()
        // Every Page built here starts as UNREAD. A null timestamp becomes an empty string, while
        // metadata passes through as is, null included.
        return Page(
            id = id,
            storyId = storyId,
            type = type,
            title = title,
            url = url,
            playcardUrl = playcardUrl,
            swipeUpUrl = swipeUpUrl,
            swipeUpText = swipeUpText,
            actionType = actionType,
            playStoreBundleId = playStoreBundleId,
            showSwipeUpUi = showSwipeUpUi,
            duration = duration,
            readStatus = PageReadStatus.UNREAD,
            isSkippable = skippable,
            deepLink = deepLink,
            shareMethod = pageShareMethod,
            engagementData = engagementData,
            timestamp = timestamp ?: "",
            metadata = metadata,
            background = pageBackground
        )
    }
}
