package com.torsano.cliprefactoring.domain.usecase.clip

import com.torsano.cliprefactoring.data.cache.ClipDataCache
import com.torsano.cliprefactoring.data.cache.model.CachedClipFeedMapper
import com.torsano.cliprefactoring.data.cache.model.ClipFeedCacheEntry
import com.torsano.cliprefactoring.data.datasource.clip.ClipCacheDataSource2
import com.torsano.cliprefactoring.domain.model.clip.ClipFeedModel
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.repository.ClipRepository
import com.torsano.data.ads.HostAdsSource
import com.torsano.data.settings.SettingsService
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.ads.ports.AdContext
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.domain.settings.entities.AdSource
import com.torsano.domain.usecases.attributes.UserAttributes
import com.torsano.remote.common.result.OperationResult
import com.torsano.ui.search.SearchQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/** Loads a page of a feed from the server into the local clip data source. */
class ClipFeedUpdateUseCase(val repository: ClipRepository) {
    suspend fun execute(key: ClipKey, offset: Int, clipId: String?): OperationResult<ClipFeedCacheEntry> =
        repository.fetchClipFeed(false, key, offset, clipId)

    /**
     * Loads the whole feed of a key, page after page, and gives it as the local clip data source then
     * holds it. Unless forceRefresh, a first page that has not changed since it was last loaded is a
     * NetworkError (what is cached stands).
     */
    suspend fun execute(clipKey: ClipKey, forceRefresh: Boolean): OperationResult<ClipFeedModel> {
        var offset = 0
        do {
            val page = when (val result = repository.fetchClipFeed(!forceRefresh && offset == 0, clipKey, offset, null)) {
                is OperationResult.Success -> result.data
                is OperationResult.Failure -> return result
            }
            offset += page.clips.size
        } while (page.clips.isNotEmpty() && offset < page.total)
        val cache = (repository.localDataSource as ClipCacheDataSource2).cacheStorage as ClipDataCache
        return OperationResult.Success(CachedClipFeedMapper.toClipFeed(cache.clipFeeds.getValue(clipKey)))
    }
}

/** The clips that match a search, as a feed. */
class ClipRepositoryUseCase(val repository: ClipRepository) {
    suspend fun execute(searchInput: SearchQuery): OperationResult<ClipFeedModel> =
        when (val result = repository.searchClips(searchInput)) {
            is OperationResult.Success -> OperationResult.Success(CachedClipFeedMapper.toClipFeed(result.data))
            is OperationResult.Failure -> result
        }
}

/** The local clip data source of the repository, where a list reads the feed it has when the server gives no new one. */
class ClipFeedCacheUpdateByViewedUseCase(val repository: ClipRepository)

/** The feed of a key as the local clip data source holds it: null until a page is saved. */
class ClipListenFeedUseCase(private val cache: ClipDataCache) {
    @Suppress("UNCHECKED_CAST")
    fun execute(key: ClipKey): Flow<ClipFeedModel?> =
        (cache.clipCache.getOrPut(key) { MutableStateFlow<ClipFeedCacheEntry?>(null) } as MutableStateFlow<ClipFeedCacheEntry?>)
            .map { entry -> entry?.let { CachedClipFeedMapper.map(it) } }

    operator fun invoke(key: ClipKey): Flow<ClipFeedModel?> = execute(key)
}

/** The settings that hold the clips' paging configuration. */
class GetPagingConfigUseCase(val settingsRepository: SettingsService)

/** Saves a feed handed in from outside. */
class SaveClipEntityUseCase(val clipRepository: ClipRepository)

/** How many custom attributes the user has. */
class GetUserCustomAttributesSizeUseCase(private val userAttributes: UserAttributes) {
    fun execute(): Int = userAttributes.getCustomAttributes().size
}

/** The clips' ads: the ad itself (the host's, when the settings name ClientAds), how often and from which clip on. */
internal class GetClipAdUseCase(private val settingsRepository: SettingsService, private val hostAdsSource: HostAdsSource) {
    suspend fun execute(adContext: AdContext, adRequestInfo: StorytellerAdRequestInfo.ClipsAdRequestInfo): StorytellerAd? =
        if (settingsRepository.currentSettings().adSource == AdSource.ClientAds) {
            hostAdsSource.getAd(adContext.copy(clipId = adRequestInfo.itemInfo.contentId), adRequestInfo)
        } else {
            null
        }
}

class GetAdFrequencyUseCase(val settingsRepository: SettingsService) {
    fun execute(): Int = settingsRepository.currentSettings().adConfig.clipAdFrequency
}

class GetAdInitialIndexUseCase(val settingsRepository: SettingsService) {
    fun execute(): Int = settingsRepository.currentSettings().adConfig.clipAdInitialIndex
}
