package com.torsano.device.clip.share

import android.content.ComponentName
import android.content.Intent
import androidx.core.content.IntentCompat
import com.torsano.cliprefactoring.data.cache.model.ClipFeedCacheEntry
import com.torsano.cliprefactoring.domain.usecase.clip.ClipAddSharedUseCase
import com.torsano.data.ClipLaunchTarget
import com.torsano.data.ClipScope
import com.torsano.ui.compose.embedded.EmbeddedClipsPageType
import com.torsano.ui.di.DataSourceComponent
import kotlinx.coroutines.launch

/**
 * Records a share the user made through the chooser, with the scope's component: the clip's share
 * count goes up, and the share is reported (SHARE_SUCCESS) for the clip as the player's feeds hold it.
 */
internal class ShareClipCallback(
    private val intent: Intent,
    private val scope: ClipScope,
    private val pageType: EmbeddedClipsPageType,
) : (DataSourceComponent) -> Unit {
    override fun invoke(component: DataSourceComponent) {
        val clipId = intent.getStringExtra("ARG_CLIP_ID") ?: return
        val app = component.component
        val clips = app.clipsComponent()
        ClipAddSharedUseCase(clips.clipCache.sharedCounts)(clipId)
        val clip = clips.clipCache.metadataCache.values.filterIsInstance<ClipFeedCacheEntry>()
            .flatMap { it.clips }.firstOrNull { it.clipId == clipId }?.clip ?: return
        val clipIndex = if (intent.hasExtra("ARG_CLIP_INDEX")) intent.getIntExtra("ARG_CLIP_INDEX", 0) else null
        // the app the user shared to, as the chooser tells it
        val chosen = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)
        val report = ShareLoggingLambda(
            analyticsUseCase = clips.clipAnalytics,
            clip = clip,
            clipId = clipId,
            clipIndex = clipIndex,
            clipTitle = intent.getStringExtra("ARG_CLIP_TITLE") ?: clip.title,
            sourceTitle = scope.collectionName(),
            playbackMode = null,
            source = chosen?.packageName.orEmpty(),
            searchState = (scope as? ClipLaunchTarget)?.searchQuery,
            feedType = pageType,
            clipPosition = clipIndex ?: 0,
            fromCache = true,
            audioState = clips.audioPlaybackState,
        )
        app.mainImmediateCoroutineScopeProvider.get().launch { report() }
    }
}
