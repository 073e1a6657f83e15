package com.torsano.domain.usecases.data

import com.torsano.data.MergeStoriesWithAdsUseCase
import com.torsano.ui.pager.StoriesPagerModel

/**
 * Exposes the stories model (the story player's, StoriesPagerModel) and the merge use case to
 * top-level helpers such as mergeStoryAd.
 */
internal class StoriesWithAdsUseCase(
    val storiesDataModel: StoriesPagerModel,
    val mergeStoriesWithAdsUseCase: MergeStoriesWithAdsUseCase
) {
    private companion object
}
