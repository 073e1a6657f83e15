/*
 * Loads clip feeds, single clips, search results, follow-category status and cached subtitle files
 * by pairing a remote API with a local clip cache, which it reaches by casting the injected data
 * sources to concrete types. fetchClipFeed gets a page through fetchOperation and flags each clip
 * via isClipCached. It sorts the page with a companion comparator, may put a requested clip first,
 * and saves the running list to the cache while returning only the new page. Offset 0 clears the
 * feed's cached entry first, so each later page is appended to what earlier calls saved.
 */
package com.torsano.cliprefactoring.data.repository

import com.torsano.cliprefactoring.data.cache.ClipDataCache
import com.torsano.cliprefactoring.data.cache.model.ClipCacheEntry
import com.torsano.cliprefactoring.data.cache.model.ClipFeedCacheEntry
import com.torsano.cliprefactoring.data.datasource.clip.ClipCacheDataSource
import com.torsano.cliprefactoring.data.datasource.clip.ClipCacheDataSource2
import com.torsano.cliprefactoring.data.datasource.clip.ClipDataSourceApi
import com.torsano.cliprefactoring.data.datasource.clip.ClipFeedRepository
import com.torsano.cliprefactoring.data.remote.response.clip.ClipFeedResponse
import com.torsano.cliprefactoring.data.remote.response.clip.toEntity
import com.torsano.cliprefactoring.data.remote.response.toModel
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.followcategory.FollowCategoryStatusModel
import com.torsano.cliprefactoring.domain.repository.ClipRepository
import com.torsano.data.clips.ClipCategoryStore
import com.torsano.data.clips.ports.ClipsCachePort
import com.torsano.data.storage.UserService
import com.torsano.device.userattibutes.UserAttributesMapper
import com.torsano.device.userattibutes.UserAttributesSharedPrefs
import com.torsano.domain.usecases.attributes.UserAttributes
import com.torsano.remote.common.result.OperationResult
import com.torsano.ui.search.SearchQuery

import java.net.URI

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The casts in the methods below need remoteDataSource to be a ClipFeedRepository and
 * cacheDataSource a ClipCacheDataSource2 backed by a ClipDataCache; any other implementation
 * throws ClassCastException on first use.
 */
internal class ClipRepositoryImpl(
    private val remoteDataSource: ClipDataSourceApi,
    override val cacheDataSource: ClipCacheDataSource,
    private val followableCategoryDataSource: ClipsCachePort,
    private val userAttributes: UserAttributes,
    private val userService: UserService
) : ClipRepository {

    /**
     * Returns the same object as cacheDataSource, so reads through either name see the same cache.
     */
    override val localDataSource: ClipCacheDataSource get() = cacheDataSource

    // the SDK keeps the user's attributes in shared preferences
    override val categoryStore = ClipCategoryStore(userAttributes as UserAttributesSharedPrefs)

    override suspend fun fetchClipFeed(
        cacheOnly: Boolean,
        feedKey: ClipKey,
        offset: Int,
        clipId: String?
    ): OperationResult<ClipFeedCacheEntry> {
        val attributes = UserAttributesMapper.toMap(userAttributes.getCustomAttributes())
        val sessionId = userService.getSessionId()

        // A failed fetch returns before the offset-0 removal below, so the cached feed is left as
        // it was.
        val clipFeed = when (val feedResult = fetchOperation(cacheOnly, feedKey, offset, attributes, sessionId)) {
            is OperationResult.Success -> feedResult.data
            is OperationResult.Failure -> return feedResult
        }
        // Remove old clips from cache if refreshing for page1 - adding new clips
        if (offset == 0) {
            ((cacheDataSource as ClipCacheDataSource2).cache as ClipDataCache).metadataCache.remove(feedKey)
        }
        // isClipCached is passed as a function so every mapped clip is checked against the cache's
        // recentIds.
        val feed: ClipFeedCacheEntry = clipFeed.toEntity(::isClipCached)
        // An empty page after the first one is emitted as it is
        if (feed.clips.isEmpty() && offset != 0) {
            return OperationResult.Success( feed)
        }
        val clips = feed.clips
        // Following feeds sort by descending priority, then position, then sort order; other feeds
        // sort by priority alone, and sortedWith is stable, so ties keep the server's order.
        val comparator = if (feed.isFollowing) {
            FOLLOWING_COMPARATOR
        } else {
            DEFAULT_COMPARATOR
        }
        val newClips = clips.sortedWith(comparator).toMutableList()
        // If we have a clip id and it's not in the loaded results, we fetch it and add it "loaded" in our List
        val clipIdNotInClips = newClips.firstOrNull { it.clipId == clipId } == null
        // Only on the first page, with a non-empty id missing from it: for page [a, b] and clipId
        // "c", a successful lookup gives [c, a, b]. A failed lookup is dropped and the page is
        // kept as it is.
        if (!clipId.isNullOrEmpty() && offset == 0 && clipIdNotInClips) {
            val clipResponseResult = (remoteDataSource as ClipFeedRepository).api.getClip(clipId)
            val clipResponse = clipResponseResult.getSuccessData()
            clipResponse?.let {
                val clipEntity = it.toEntity(
                    clipFeed.supportsNavigation,
                    ::isClipCached
                )
                newClips.add(0, clipEntity)
            }
        }
        // Example: offset 0 saves [a, b]; a later page [c] saves [a, b, c] and returns [c]. With
        // no cached entry, orEmpty leaves just the new clips.
        val clipsToEmit = if (offset == 0) {
            // When it's the first page we emit just the latest results
            newClips
        } else {
            // When is next page we concat with the previous ones
            (((cacheDataSource as ClipCacheDataSource2).cache as ClipDataCache).metadataCache[feedKey] as? ClipFeedCacheEntry)?.clips.orEmpty() + newClips
        }
        (cacheDataSource as ClipCacheDataSource2).saveClipFeed(
            feedKey, feed.withClips(clipsToEmit)
        )
        // The caller gets only this page's clips, while the cache keeps the accumulated list.
        return OperationResult.Success(feed.withClips(newClips))
    }

    override suspend fun fetchCachedFile(url: String): String? {
        // The URL path with slashes swapped for underscores is the key, so "/subs/en.vtt" becomes
        // "_subs_en.vtt"; host and query are ignored.
        val fileName = URI(url).path.replace("/", "_")
        val cache = cacheDataSource as ClipCacheDataSource2
        // A file already on disk is returned without a network call; disk access runs on
        // Dispatchers.IO.
        withContext(Dispatchers.IO) { cache.getVideoFile(fileName) }?.let { return it }

        val clipResponseResult = (remoteDataSource as ClipFeedRepository).api.downloadSubtitle(url)
        // A failed download yields null and nothing is written.
        val responseBody = clipResponseResult.getSuccessData() ?: return null
        val stream = responseBody.byteStream()

        // The response stream is handed to the cache, and its result is what the caller gets back.
        return withContext(Dispatchers.IO) {
            cache.cacheVideoFile(fileName, stream)
        }
    }

    override suspend fun searchClips(query: SearchQuery): OperationResult<ClipFeedCacheEntry> {
        val attributes = UserAttributesMapper.toMap(userAttributes.getCustomAttributes())
        val sessionId = userService.getSessionId()
        // Search sends no tag, and its mode is "category" or "all" depending on the query type.
        return when (val resultMapped = (remoteDataSource as ClipFeedRepository).api.searchClips(
            text = query.query,
            sort = query.filters.sortOrder.serializedValue,
            tag = null,
            mode = if (query.isCategorySearch) "category" else "all",
            attributes = attributes,
            sessionId = sessionId
        )) {
            is OperationResult.Success -> OperationResult.Success(resultMapped.data.toEntity(::isClipCached))
            is OperationResult.Failure -> return resultMapped
        }
    }

    /**
     * Passes false where fetchClipFeed passes the feed's supportsNavigation flag.
     */
    override suspend fun fetchClip(clipId: String): OperationResult<ClipCacheEntry> {
        return when (val resultMapped = (remoteDataSource as ClipFeedRepository).api.getClip(clipId)) {
            is OperationResult.Success -> OperationResult.Success(resultMapped.data.toEntity(false, ::isClipCached))
            is OperationResult.Failure -> return resultMapped
        }
    }

    /**
     * A clip counts as cached only while its id is in the cache's recentIds.
     */
    override fun isClipCached(clipId: String): Boolean =
        ((cacheDataSource as ClipCacheDataSource2).cache as ClipDataCache).recentIds.contains(clipId)

    override suspend fun fetchFollowCategoryStatus(): OperationResult<FollowCategoryStatusModel> {
        val attributes = UserAttributesMapper.toMap(userAttributes.getCustomAttributes())
        // Unlike the feed and search calls, this request sends attributes but no session id.
        return when (val resultMapped = (remoteDataSource as ClipFeedRepository).api.getFollowCategoryStatus(attributes)) {
            is OperationResult.Success -> {
                val model = resultMapped.data.toModel()
                OperationResult.Success(model)
            }
            is OperationResult.Failure -> resultMapped
        }
    }

    private suspend fun fetchOperation(
        cacheOnly: Boolean,
        feedKey: ClipKey,
        offset: Int,
        attributes: Map<String, String>,
        sessionId: String
    ): OperationResult<ClipFeedResponse> {
        val remote = remoteDataSource as ClipFeedRepository
        // Default and ForYou requests go through executeFeedRequest with cacheOnly and offset.
        // Following requests call the API directly, so cacheOnly does not reach them.
        return when (feedKey.type) {
            is ClipKey.Type.Default, ClipKey.Type.ForYou -> {
                remote.executeFeedRequest(cacheOnly, offset) {
                    remote.api.fetchClipFeed(feedKey, attributes, sessionId, offset)
                }
            }
            is ClipKey.Type.Following -> {
                remote.api.fetchFollowingClips(
                    feedKey.collection,
                    attributes,
                    sessionId,
                    offset,
                    feedKey.categoryId
                )
            }
        }
    }

    companion object {
        /**
         * Each then() comparator is consulted only when the ones before it rank two clips equal.
         */
        val FOLLOWING_COMPARATOR: Comparator<ClipCacheEntry> =
            (ClipPriorityDescComparator() as Comparator<ClipCacheEntry>)
                .then(ClipPositionComparator() as Comparator<ClipCacheEntry>)
                .then(ClipSortOrderComparator() as Comparator<ClipCacheEntry>)

        val DEFAULT_COMPARATOR: Comparator<ClipCacheEntry> =
            ClipPriorityDescendingComparator() as Comparator<ClipCacheEntry>
    }

}
