/*
 * Loads every page of a collection's clip feed, then shows the clips in a vertical pager
 * positioned at the selected clip. produceState starts at null and runs loadCollection again
 * whenever collectionId changes. Each page converts its response to a clip entity and passes it to
 * ClipsTvDescription, together with one focus holder shared by all pages.
 */
package com.torsano.ui.tv

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import com.torsano.Storyteller
import com.torsano.cliprefactoring.data.remote.api.ClipApiService
import com.torsano.cliprefactoring.data.remote.response.clip.ClipResponse
import com.torsano.cliprefactoring.data.remote.response.clip.toEntity
import com.torsano.data.CategoryLaunchTarget
import com.torsano.remote.common.result.OperationResult
import com.torsano.ui.di.DiLocator

/**
 * The collection's clips in a vertical pager that starts at the selected clip; each page shows the
 * clip's title and its like button.
 */
@Composable
fun ClipTvScreen(modifier: Modifier, collectionId: String, selectedClipId: String?) {
    val clips by produceState<List<ClipResponse>?>(null, collectionId) {
        value = loadCollection(collectionId)
    }
    // Until the list arrives the composable draws nothing. When loading finishes, recomposition
    // draws the pager; an empty list gives a pager of zero pages.
    val loaded = clips ?: return
    Box(modifier = modifier.fillMaxSize()) {
        // The holder is remembered once for the box, so every page shares the same pair of focus
        // requesters.
        val focusHolder = remember { ClipTvFocusHolder(FocusRequester(), FocusRequester()) }
        // A missing or null selected id makes indexOfFirst return -1, which is coerced to page 0.
        // An id found at index 3 starts on the fourth page.
        val pagerState = rememberPagerState(loaded.indexOfFirst { it.id == selectedClipId }.coerceAtLeast(0)) { loaded.size }
        VerticalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            Box(modifier = Modifier.fillMaxSize()) {
                ClipsTvDescription(
                    modifier = Modifier.align(Alignment.BottomStart).padding(bottom = 60.dp),
                    feedTitle = loaded[page].eyebrow.orEmpty(),
                    clip = loaded[page].toEntity(navigable = false) { false }.clip,
                    clipTvFocusHolder = focusHolder,
                    scope = CategoryLaunchTarget(collectionId),
                    theme = Storyteller.globalUiThemeOrDefault(),
                    onLikeFocusChange = {},
                )
            }
        }
    }
}

/** Every page of the collection's feed; the pages loaded before a failure. */
private suspend fun loadCollection(collectionId: String): List<ClipResponse> {
    val clipApi = DiLocator.component().apiServiceProvider.get() as ClipApiService
    val clips = mutableListOf<ClipResponse>()
    var page = 0
    while (true) {
        // page++ passes the current number and then advances it, so the requests ask for pages 0,
        // 1, 2 and so on.
        val result = clipApi.getClipFeed(collectionId, LinkedHashMap(), "", page++, null)
        if (result !is OperationResult.Success) break
        clips += result.data.clips
        // Loading stops on an empty page or once the collected count reaches the server's total.
        // For example, a total of 25 with pages of 10 stops after the third call, with 10 + 10 + 5
        // = 25 clips.
        if (result.data.clips.isEmpty() || clips.size >= result.data.totalCount) break
    }
    return clips
}
