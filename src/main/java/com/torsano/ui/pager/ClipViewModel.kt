/*
 * Holds the pager UI state for one clip: two eagerly shared state flows derived from the clips
 * cache for this clip's id, and a subtitle-visibility flag fixed at construction. The init block
 * resolves the clips repository and its cache through a lazy repository lambda. It wraps the
 * cache's clips flow in a ClipStateFlow for clip.id and exposes it once as a Boolean and once as
 * an Int. Logging, analytics and clip details are lazy values built from this view model on first
 * access.
 */
package com.torsano.ui.pager

import androidx.lifecycle.viewModelScope
import com.torsano.cache.clips.ClipStateFlow
import com.torsano.cache.clips.ClipsCache
import com.torsano.data.ClipScope
import com.torsano.data.clips.ClipsRepository
import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.usecases.analytics.AnalyticsListener
import com.torsano.ui.common.LoggingViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn

internal class ClipViewModel(
    val scope: ClipScope,
    val clip: Clip,
    private val tracker: AnalyticsListener
) : LoggingViewModel() {
    private val defaultTitleLazy = lazy(DefaultTitleLambda)
    val loggingServiceLazy = lazy(LoggingServiceLambda(this))
    val analyticsLazy = lazy(AnalyticsLambda(this))
    val clipDetailsLazy = lazy(ClipDetailsLambda(this))

    val clipState: StateFlow<Boolean>

    val clipIdState: StateFlow<Int>

    val subtitleVisible: StateFlow<Boolean>

    init {
        // The lazy is local to init, and both reads below return the same repository instance.
        val clipRepositoryLazy = lazy(ClipRepositoryLambda(this))

        val clipsRepository = clipRepositoryLazy.value.repository as ClipsRepository
        val clipsCache = clipsRepository.cache as ClipsCache
        // Eagerly started, so the cache is collected from construction until viewModelScope is
        // cancelled; false is the value seen before the first emission.
        clipState = ClipStateMapper(
            ClipStateFlow(clipsCache.clipsFlowLazy.value, clip.id)
        ).stateIn(this.viewModelScope, SharingStarted.Eagerly, false)

        val idClipsRepository = clipRepositoryLazy.value.repository as ClipsRepository
        val idClipsCache = idClipsRepository.cache as ClipsCache
        // Built from its own ClipStateFlow over the same cache flow, but typed as Int; 0 is
        // reported until the cache emits.
        clipIdState = ClipIdStateMapper(
            ClipStateFlow(idClipsCache.clipsFlowLazy.value, clip.id)
        ).stateIn(this.viewModelScope, SharingStarted.Eagerly, 0)

        val subtitleVisibleFlow = MutableStateFlow(false)
        subtitleVisible = subtitleVisibleFlow.asStateFlow()

        loggingService.log(
            "v3: reload, clipId = " + clip.id,
            "Storyteller"
        )

        // Set once, e.g. hideSubtitle=false with subtitle "" gives false, and hideSubtitle=true
        // always gives false.
        subtitleVisibleFlow.value = !clip.hideSubtitle && clip.subtitle.isNotEmpty()
    }

    companion object
}
