package com.torsano.data.stories

import com.torsano.domain.entities.UserStatusStore
import com.torsano.domain.entities.pages.Page

/**
 * The user's read pages, poll and quiz answers and viewed clips, kept in memory and saved on
 * saveStatus.
 */
internal interface StatusRepository {
    fun markPageRead(pageId: String)

    fun markPollAnswered(answerId: String)

    fun getPollAnswers(): Set<String>

    fun getQuizAnswers(): Map<String, String?>

    fun recordQuizAnswer(questionId: String, answerId: String?)

    fun addClipsViewed(clipIds: List<String>)

    fun applyReadStatus(pages: List<Page>): List<Page>

    fun buildStatus(): UserStatusStore

    fun saveStatus()

    fun clearAll()
}
