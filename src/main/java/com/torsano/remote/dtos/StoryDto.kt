/*
 * Turns a server story into a domain story: the display title falls back to the internal title
 * when empty, and each page becomes a domain page carrying a quiz built from its engagement unit.
 * Only QUIZ pages keep their unit; other pages, and quiz pages without one, get an empty Quiz(). A
 * quiz's questionId is the page's own, else the unit's id.
 */
package com.torsano.remote.dtos

import com.torsano.domain.entities.Category
import com.torsano.domain.entities.quiz.Quiz
import com.torsano.domain.entities.quiz.QuizAnswer
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.settings.entities.ShareMethod
import kotlinx.serialization.Serializable

/**
 * A story as the server sends it, with its pages in order.
 */
@Serializable
data class StoryDto(
    val id: String,
    val externalId: String? = null,
    val title: String = "",
    val displayTitle: String = "",
    val profilePictureUrl: String = "",
    val categories: List<Category> = emptyList(),
    val pages: List<PageDto> = emptyList(),
    val isLive: Boolean = false,
    val eyebrow: String? = null,
    val metadata: Map<String, String>? = null,
) {
    /**
     * A quiz page carries its engagement unit as the page's quiz; shareMethod is the default of
     * pages that name none.
     */
    fun toStory(shareMethod: ShareMethod): Story = Story(
        id = id,
        titles = Story.Titles(internal = title, longDisplay = displayTitle.ifEmpty { title }),
        pages = pages.mapIndexed { index, page ->
            val quiz = page.engagementUnit?.takeIf { page.type == PageType.QUIZ }?.let { unit ->
                Quiz(
                    quizId = unit.id,
                    questionId = page.questionId ?: unit.id,
                    value = unit.question,
                    answers = unit.answers.map { QuizAnswer(it.id, it.text, it.isCorrect) }
                )
            } ?: Quiz()
            // originalIndex is the page's zero-based place in the server's list, so the third page
            // gets 2; this replaces whatever value toPage set.
            page.toPage(id, shareMethod, quiz).copy(originalIndex = index)
        },
        categories = categories,
        eyebrow = eyebrow,
        metadata = metadata,
        isLive = isLive,
        profilePictureUrl = profilePictureUrl,
    )
}
