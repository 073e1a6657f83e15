package com.torsano.domain.usecases.data

import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.pages.PageType
import com.torsano.domain.entities.stories.Story

/**
 * The page a story opens at: its first page the user has not read, or its first page once all are read.
 * A quiz's questions are answered in their order, so an unread quiz page gives way to the first question
 * of its quiz (in this story) that is not answered yet.
 */
class GetInitialPageUseCase {
    fun getInitialPage(
        story: Story,
        readPageIds: Set<String>,
        quizData: Map<String, List<Page>>,
        answeredQuestionIds: Set<String>,
    ): Page? {
        val page = story.pages.firstOrNull { it.id !in readPageIds } ?: return story.pages.firstOrNull()
        if (page.type != PageType.QUIZ) return page
        return quizData[page.engagementData.quiz.quizId].orEmpty().firstOrNull {
            it.storyId == story.id && !it.engagementData.quiz.isSummary() && it.engagementData.quiz.questionId !in answeredQuestionIds
        } ?: page
    }
}
