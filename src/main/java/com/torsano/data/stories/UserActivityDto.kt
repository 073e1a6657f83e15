/*
 * Serializable record of a user's activity in which every list is nullable, so a JSON null decodes
 * as null. Some property names differ from their keys, such as clipLikes read from "Likes".
 */
package com.torsano.data.stories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserActivityDto(
    @SerialName("ReadPages") val readPages: List<String>?,
    @SerialName("PollAnswers") val pollAnswers: List<String>?,
    @SerialName("Likes") val clipLikes: List<String>?,
    @SerialName("ClipsViewed") val clipsViewed: List<String>?,
    @SerialName("TriviaQuizAnswers") val quizAnswers: List<TriviaQuizAnswers>?
)
