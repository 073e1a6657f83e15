/*
 * Pairs a quiz answer use case with an analytics target and exposes both as properties.
 */
package com.torsano.domain.usecases.interactions

import com.torsano.domain.usecases.analytics.AnalyticsTarget

internal class SaveQuizAnswerHandler(
    val saveQuizAnswerUseCase: SaveQuizAnswerUseCase,
    val storyAnalyticsUseCases: AnalyticsTarget,
)
