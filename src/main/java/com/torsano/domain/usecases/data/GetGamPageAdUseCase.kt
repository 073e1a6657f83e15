package com.torsano.domain.usecases.data

import com.torsano.data.StoryAdsRepository

/**
 * Gives GetPageAdUseCase the story ads repository that loads Google Ad Manager page ads.
 */
internal class GetGamPageAdUseCase(val storyAdsRepository: StoryAdsRepository)
