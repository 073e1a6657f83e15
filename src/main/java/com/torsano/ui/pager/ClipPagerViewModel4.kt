/*
 * View model for one clip's share button: it looks up the clip's controller container in the
 * manager, exposes the clip's cached share count and whether sharing is enabled, and on share
 * sends analytics, launches the share and bumps the cached count. Every repository comes lazily
 * from that container, and each lazy getter throws if the container or the requested part is null.
 * Share counts live in the clips cache's shareInfoState map, keyed by clip id, which both the
 * count flow and shareContent use.
 */
package com.torsano.ui.pager

import androidx.lifecycle.viewModelScope
import com.torsano.cache.clips.ClipListFlow
import com.torsano.cache.clips.ClipsCache
import com.torsano.data.SdkScope
import com.torsano.data.clips.ClipsRepository
import com.torsano.data.stories.ShareCountCache
import com.torsano.domain.clips.ClipRepository
import com.torsano.domain.clips.ClipStateRepository
import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.clips.entities.ClipShareInfo
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.settings.entities.ShareMethod
import com.torsano.domain.usecases.analytics.ClipAnalyticsTracker
import com.torsano.domain.usecases.analytics.ClipAnalyticsTracker2
import com.torsano.ui.common.BlurUtils
import com.torsano.ui.common.LoggingViewModel
import com.torsano.ui.list.clips.StorytellerClipsControllerManager
import com.torsano.ui.search.toQueryString
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ClipPagerViewModel4(
    private val scope : SdkScope,
    private val clip : Clip,
    private val tracker : ClipAnalyticsTracker2,
    private val clipsControllerManager: StorytellerClipsControllerManager
) : LoggingViewModel(){

    companion object

    var isActive = false

    /**
     * Resolved on first access. Init reaches it through the repository, so construction fails if
     * the manager has no container for this clip.
     */
    private val clipState  by  lazy { clipsControllerManager.getExistingContainer(clip.clipId)!! }
    private val clipData  by  lazy { clipState.getClipData()!! }
    val shareCountState: StateFlow<Int>
    private val shareTracker  by  lazy { clipState.getClipsRepository()!! }
    private val clipRepository  by  lazy { clipState.getShareManager()!! }
    private val clipStore: ClipStateRepository  by  lazy { clipState.getClipStore()!! }

    val isShareEnabled  : StateFlow<Boolean>

    init {
        val repository: ClipRepository by lazy { clipState.getRepository()!! }

        val clipsCache = (repository.clipsRepository as ClipsRepository).clipsCache as ClipsCache
        // Follows this clip id's share info in the cache and shows 0 when there is none. Eagerly
        // starts on viewModelScope, so it stays live for the view model's lifetime.
        shareCountState = ClipListFlow(clipsCache.shareInfoState, clip.clipId)
            .map { it?.count ?: 0 }
            .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

        val textClipsCache = (repository.clipsRepository as ClipsRepository).clipsCache as ClipsCache
        val shareCountTextState = ClipListFlow(textClipsCache.shareInfoState, clip.clipId)
            .map { it?.shareCountText ?: BlurUtils.formatCount(0) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, BlurUtils.formatCount(0))

        val shareEnabled = MutableStateFlow(false)
        isShareEnabled = shareEnabled.asStateFlow()

        loggingService.log("Y5: reload, clipId = ${clip.clipId}", "Storyteller")

        // Evaluated once here: sharing is on when the clip isn't hidden and the share text is
        // non-empty. Later changes to the text don't update the flag.
        shareEnabled.value = !clip.isHidden && shareCountTextState.value.isNotEmpty()
    }

    /**
     * A true skipTracking drops only the analytics event; the share launch and the count bump
     * still run.
     */
    fun shareContent(skipTracking: Boolean) {

        if (!skipTracking) {
            // This local shadows the property only inside this block. The analytics event
            // describes the tracker's current clip, while everything after the block uses the clip
            // this view model was built for.
            val clip = tracker.currentClipState.value
            val clipNumber = tracker.countClipsBefore(clip)
            val clipListName = tracker.clipListName
            val searchFilter = tracker.searchQuery
            val clipFeedType = tracker.clipFeedType.value
            val pageIndex = tracker.pageIndex
            val isDataCollectionEnabled = tracker.isDataCollectionEnabled()
            val analyticsTracker = tracker.clipAnalytics as ClipAnalyticsTracker

            analyticsTracker.sendUserActivity(UserActivity(
                type = UserActivity.EventType.SHARE_BUTTON_TAPPED,
                clipTitle = clip.title,
                clipIndex = clipNumber,
                clipActionUrl = clip.action?.type?.name,
                clipHasAction = clip.hasAction,
                clipActionText = clip.action?.label,
                clipFeedType = analyticsTracker.feedTypeNames.toAnalyticsName(clipFeedType),
                contentLength = clip.durationSeconds?.toLong(),
                searchSort = searchFilter?.text,
                collection = clipListName,
                searchTerm = clip.searchTerm,
                metadata = clip.metadata,
            ))

        }


        loggingService.log("Y5: shareContent, uri = ${clip.uri}, deepLink = ${clip.deepLink} clipId = ${clip.clipId}", "Storyteller")

        val clip = clip
        // The empty clip is neither shared nor counted.
        if (clip != Clip.EMPTY) {

            // Only DEFAULT launches the share action, but clips with other methods still get their
            // count bumped below.
            when (clip.shareMethod) {
                ShareMethod.DEFAULT -> {

                    viewModelScope.launch {
                        clipState.shareLaunchAction.shareContent(clip)
                    }
                }
                else -> {}
            }

            // Increments the cached share count of this clip and refreshes its share info
            val clipId = clip.clipId
            val clipsCache = (clipStore.clipsRepository as ClipsRepository).clipsCache as ClipsCache
            // For example, a stored count of 4 becomes 5: 5 is written to the share count cache,
            // and its formatted text goes into a new map entry. With no entry for the clip, the
            // map is returned unchanged and nothing is cached. update may rerun this lambda if the
            // map changes concurrently.
            clipsCache.shareInfoState.update { shareInfos ->
                val shareInfo = shareInfos[clipId]
                if (shareInfo != null) {
                    val shareCount = shareInfo.count + 1
                    (clipsCache.shareCountCache as ShareCountCache).shareCounts[clipId] = shareCount
                    val shareCountText = BlurUtils.formatCount(shareCount)
                    val updatedShareInfo = ClipShareInfo(shareInfo.id, shareCount, shareCountText)
                    shareInfos.toMutableMap().apply { put(clipId, updatedShareInfo) }
                } else {
                    shareInfos
                }
            }
        }

    }

}
