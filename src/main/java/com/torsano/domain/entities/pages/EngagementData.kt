package com.torsano.domain.entities.pages

import com.torsano.domain.entities.polls.Poll
import com.torsano.domain.entities.quiz.Quiz
import kotlinx.serialization.Serializable

/**
 * The poll or quiz a page carries; a plain page has empty ones.
 */
@Serializable
data class EngagementData(
    val poll: Poll = Poll(),
    val quiz: Quiz = Quiz(),
)
