/*
 * A serializable record of the user's read pages, poll and quiz answers and viewed clips, with
 * EMPTY as a blank starting value.
 */
package com.torsano.domain.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * pollAnswerStore is serialized under the name answerStore. quizAnswerStore is the only nullable
 * list, and version defaults to 3.
 */
@Serializable
internal data class UserStatusStore(
    val version: Int = 3,
    val readPagesStore: List<String>,
    @SerialName("answerStore")
    val pollAnswerStore: List<String>,
    val quizAnswerStore: List<Pair<String, String?>>?,
    val viewedClipsStore: List<String>,
) {

    companion object {
        val EMPTY = UserStatusStore(
            readPagesStore = listOf(),
            pollAnswerStore = listOf(),
            quizAnswerStore = listOf(),
            viewedClipsStore = listOf()
        )
    }
}
