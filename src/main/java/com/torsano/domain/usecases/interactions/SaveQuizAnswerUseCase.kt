package com.torsano.domain.usecases.interactions

/**
 * Saves the user's answer to a quiz question.
 */
interface SaveQuizAnswerUseCase
