/*
 * Pairs a poll answer use case with an analytics target and exposes both as properties.
 */
package com.torsano.domain.usecases.interactions

import com.torsano.domain.usecases.analytics.AnalyticsTarget

internal class SavePollAnswerHandler(
    val savePollAnswerUseCase: SavePollAnswerUseCase,
    val storyAnalyticsUseCases: AnalyticsTarget,
)
