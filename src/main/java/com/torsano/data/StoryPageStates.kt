package com.torsano.data

import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.quiz.QuizAnswer
import com.torsano.domain.entities.stories.Story
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** A story's pages and the page it is at (the page it opens at until another is shown). */
data class PageStateHolder(
    val story: Story,
    val pages: MutableStateFlow<List<Page>>,
    val activePage: MutableStateFlow<Page?>,
)

/** A poll page's selected answer, null while the user has not voted. */
class PageDataHolder(val state: MutableStateFlow<String?>)

/** A quiz question's answers, the one the user selected and whether the user skipped it. */
class QuizQuestionState(
    val questionId: String,
    val answers: List<QuizAnswer>,
    val selectedAnswer: MutableStateFlow<String?>,
    val hasSkipped: MutableStateFlow<Boolean>,
)

/** A quiz: its questions' states, its pages and the answers given as they come. */
class PlaybackState(
    val questionStates: Map<String, QuizQuestionState>,
    val quizPages: List<Page>,
    val answerProvided: MutableSharedFlow<Unit>,
) {
    fun answeredCount(): Int = questionStates.values.count { it.selectedAnswer.value != null }
}

/** A story as a list shows it: the story and whether the user has read all its pages. */
class LikeCountFormatter(val story: Story, val isRead: Boolean) {
    companion object {
        val EMPTY: List<LikeCountFormatter> = emptyList()
    }
}
