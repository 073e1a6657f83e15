package com.torsano.domain.usecases.interactions

/**
 * Saves the user's answer to a poll.
 */
interface SavePollAnswerUseCase
