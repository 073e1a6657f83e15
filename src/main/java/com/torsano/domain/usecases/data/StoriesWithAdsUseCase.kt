/*
 * Holds the stories data model and merge use case that mergeStoryAd reads and updates.
 */
package com.torsano.domain.usecases.data

import com.torsano.data.MergeStoriesWithAdsUseCase
import com.torsano.data.StoriesDataModel

internal class StoriesWithAdsUseCase(
    val storiesDataModel: StoriesDataModel,
    val mergeStoriesWithAdsUseCase: MergeStoriesWithAdsUseCase
) {
    private companion object
}
