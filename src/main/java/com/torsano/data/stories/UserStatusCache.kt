/*
 * Keeps the user's read pages, poll answers, quiz answers and viewed clips in memory and overlays
 * them onto pages. The lists are copied from ReadStatusService once, at construction. After that,
 * only saveStatus writes changes back, passing the trimmed snapshot from buildStatus. The members
 * marked Synchronized share the instance lock.
 */
package com.torsano.data.stories

import com.torsano.data.storage.ReadStatusService
import com.torsano.domain.entities.UserStatusStore
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.pages.PageType
import com.torsano.domain.entities.polls.Poll
import com.torsano.remote.dtos.PageReadStatus

internal class UserStatusCache(
    val readStatusService: ReadStatusService,
    inMemoryClipLikeService: InMemoryClipLikeService,
    inMemoryClipShareService: InMemoryClipShareService
) : StatusRepository {

    /**
     * toMutableList copies each store, so edits made here stay local until saveStatus runs.
     */
    private val readPageIds = readStatusService.status().readPagesStore.toMutableList()
    private val pollAnswerIds = readStatusService.status().pollAnswerStore.toMutableList()
    /**
     * A null stored quiz list is treated as empty. Each entry pairs a question id with an answer
     * id that may be null.
     */
    private val quizAnswerPairs = (readStatusService.status().quizAnswerStore ?: emptyList()).toMutableList()
    val clipIds = readStatusService.status().viewedClipsStore.toMutableList()

    @Synchronized
    override fun markPageRead(pageId: String) {
        // The contains check keeps ids unique. It is a linear scan of the list.
        if (!readPageIds.contains(pageId)) readPageIds.add(pageId)
    }

    @Synchronized
    override fun markPollAnswered(answerId: String) {
        if (!pollAnswerIds.contains(answerId)) pollAnswerIds.add(answerId)
    }

    @Synchronized
    override fun getPollAnswers(): Set<String> {
        return pollAnswerIds.toSet()
    }

    @Synchronized
    override fun getQuizAnswers(): Map<String, String?> {
        return quizAnswerPairs.toMap()
    }

    @Synchronized
    override fun saveStatus() {
        val status = buildStatus()
        readStatusService.save(status)
    }


    @Synchronized
    override fun recordQuizAnswer(questionId: String, answerId: String?) {
        // The first answer recorded for a question wins. For example, ("q1", null) followed by
        // ("q1", "a2") keeps ("q1", null).
        val questionIds = quizAnswerPairs.map { it.first }
        if (!questionIds.contains(questionId)) {
            quizAnswerPairs.add(Pair(questionId, answerId))
        }
    }

    // Keeps only the most recent distinct entries of each store
    @Synchronized
    override fun buildStatus(): UserStatusStore {
        // Duplicates are removed first, and distinct keeps each id at its first position. The
        // oldest entries are then dropped: 4100 distinct pages leave the last 4000 added.
        val readPages = readPageIds.distinct().let { if (it.size > 4000) it.drop(it.size - 4000) else it.toList() }
        val viewedClips = clipIds.distinct().let { if (it.size > 4000) it.drop(it.size - 4000) else it.toList() }
        // Poll answers and quiz answers are capped at 1000 rather than 4000.
        val pollAnswers = pollAnswerIds.distinct().let { if (it.size > 1000) it.drop(it.size - 1000) else it.toList() }
        // Pairs are compared on both question id and answer id.
        val quizAnswers = quizAnswerPairs.distinct().let { if (it.size > 1000) it.drop(it.size - 1000) else it.toList() }

        return UserStatusStore(
            readPagesStore = readPages,
            pollAnswerStore = pollAnswers,
            quizAnswerStore = quizAnswers,
            viewedClipsStore = viewedClips,
        )
    }

    @Synchronized
    override fun applyReadStatus(pages: List<Page>): List<Page> {
        return pages.map { page ->
            val readStatus = if (readPageIds.contains(page.id)) PageReadStatus.READ else PageReadStatus.UNREAD
            when (page.type) {
                PageType.POLL -> {
                    val question = page.engagementData.poll
                    val answerIds = question.answers.map { it.id }
                    // chosenAnswerId is the first of this poll's answer ids found among the stored
                    // answers, or null if none is found. The Poll is rebuilt with every other
                    // field unchanged.
                    val intersectingIds = answerIds.intersect(pollAnswerIds.toSet())
                    page.copy(
                        readStatus = readStatus,
                        engagementData = page.engagementData.copy(
                            poll = Poll(
                                pollId = question.pollId,
                                engagementUnitId = question.engagementUnitId,
                                answers = question.answers,
                                chosenAnswerId = intersectingIds.firstOrNull(),
                                isOpen = question.isOpen,
                                question = question.question,
                                isVisible = question.isVisible,
                            )
                        )
                    )
                }
                PageType.QUIZ -> {
                    val quiz = page.engagementData.quiz
                    // If a question appears more than once, toMap keeps the last pair.
                    // recordQuizAnswer only prevents repeats added after the cache was built.
                    val updatedAnswersPairs = quizAnswerPairs.toMap()
                    val quizIsAnswered = updatedAnswersPairs[quiz.questionId] != null
                    // There are three outcomes. A stored non-null answer sets isAnswered. A stored
                    // null answer sets isAnswerMissing. No entry at all leaves both false.
                    val quizMissingAns = updatedAnswersPairs[quiz.questionId] == null && updatedAnswersPairs.containsKey(quiz.questionId)
                    val newAnswer = quiz.answers.map { answer ->
                        val selected = updatedAnswersPairs[quiz.questionId] == answer.id
                        answer.copy(selected = selected)
                    }
                    page.copy(
                        readStatus = readStatus,
                        engagementData = page.engagementData.copy(
                            quiz = quiz.copy(answers = newAnswer,
                                isAnswered = quizIsAnswered, isAnswerMissing = quizMissingAns)
                        )
                    )
                }
                else -> page.copy(
                    readStatus = readStatus
                )
            }
        }
    }

    @Synchronized
    override fun clearAll() {
        // Only memory is cleared here. The persisted store keeps its data until saveStatus writes
        // the now-empty lists.
        readPageIds.clear()
        pollAnswerIds.clear()
        quizAnswerPairs.clear()
        clipIds.clear()
    }

    @Synchronized
    override fun addClipsViewed(clipIds: List<String>) {
        // No duplicate check is made here, unlike the other stores. Repeats are removed only in
        // buildStatus. The prefix this is needed because the parameter has the same name as the
        // field.
        this.clipIds.addAll(clipIds)
    }
}
