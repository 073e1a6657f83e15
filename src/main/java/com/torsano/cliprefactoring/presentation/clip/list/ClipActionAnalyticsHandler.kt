/*
 * Handles a tapped clip action: it first passes the action to the tabs callback, then looks up the
 * tapped clip in the view model's current feed and reports the tap to analytics. Ad clips go to
 * the ad tracker and other clips to the clip action tracker. Each report is built from the clip's
 * own fields, the view model's clip key and source, the feed total and the UI state's isFirstLoad
 * flag.
 */
package com.torsano.cliprefactoring.presentation.clip.list

import com.torsano.cliprefactoring.presentation.clip.tabs.ClipTabsCallbackK
import com.torsano.domain.entities.Action
import com.torsano.domain.usecases.analytics.AdAnalyticsTracker
import com.torsano.domain.usecases.analytics.ClipActionAnalyticsTracker

class ClipActionAnalyticsHandler(
    private val tabsController: ClipTabsCallbackK,
    private val viewModel: ClipListViewModel,
) : (Action) -> Unit {

    override fun invoke(action: Action) {
        // Forward the action to the tabs callback first
        tabsController.invoke(action)

        // Reads the current uiState snapshot. A null feed ends the call here, after the tabs
        // callback has already run, so nothing is tracked.
        val model = viewModel.uiState.value.clipFeed ?: return
        // find returns the first clip with a matching id, so with duplicate ids only the earliest
        // is reported. No match gives null and skips tracking.
        val clip1 = model.clips.find { it.id == action.clipId }
        clip1?.let {
            if (it.isAd) {
                val adName = it.title
                // hasAction and the label, url and type name below all come from the same nullable
                // primaryAction. With none, hasAction is false and the other three are null.
                val hasAction = it.primaryAction != null
                val actionns = it.primaryAction?.label
                val deepLink = it.primaryAction?.url
                val collectionName = viewModel.clipKey.collection
                val source = viewModel.source
                val primary = it.primaryAction?.type?.name
                val adFormat = it.standardAdMetaData?.adFormat
                val googleAdResId = it.standardAdMetaData?.googleAdResponseId
                val pageUrl = it.pageType
                val clipType = viewModel.clipKey.type
                val pos = it.currentPosition
                val cat = it.categories
                val total = model.total
                val adId = it.adId
                // The UI state's isFirstLoad flag fills the tracker's offline-loading argument.
                val isOfflineLoading = viewModel.uiState.value.isFirstLoad
                val adPostId = it.adIndex
                (viewModel.clipAdsAnalyticsManager as AdAnalyticsTracker).trackAdActionButtonTapped(
                    adName,
                    adId,
                    hasAction,
                    primary,
                    actionns,
                    deepLink,
                    collectionName,
                    source,
                    adFormat,
                    googleAdResId,
                    pageUrl,
                    clipType,
                    pos,
                    cat,
                    total,
                    isOfflineLoading,
                    adPostId
                )
            } else {
                val pos = it.currentPosition
                val collectionName = viewModel.clipKey.collection
                val source = viewModel.source
                val clipType = viewModel.clipKey.type
                val total = model.total
                val clipTitle = it.title
                // A null captionEnabled counts as false, so the tracker always gets a plain
                // Boolean.
                val captionsEnabled = it.captionEnabled == true
                val actionValue = it.primaryAction
                val isOffline = viewModel.uiState.value.isFirstLoad
                (viewModel.clipAnalyticsManager as ClipActionAnalyticsTracker).trackActionButtonTapped(
                    it,
                    pos,
                    collectionName,
                    source,
                    clipType,
                    total,
                    clipTitle,
                    captionsEnabled,
                    "primary",
                    null,
                    actionValue,
                    isOffline
                )
            }
        }
    }
}
