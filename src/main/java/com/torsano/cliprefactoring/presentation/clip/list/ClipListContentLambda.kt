/*
 * Holds every argument of one ClipListDirection call so the call can be run again later as a
 * (Composer, Int) -> Unit, for example when Compose restarts that part of the UI. The values are
 * captured once, at construction. Each invoke passes them through unchanged, together with the
 * three change-flag words and the default mask.
 */
package com.torsano.cliprefactoring.presentation.clip.list

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.torsano.cliprefactoring.domain.model.clip.ClipFeedModel
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.cliprefactoring.domain.model.followcategory.FollowCategoryStatusModel
import com.torsano.cliprefactoring.presentation.clip.navigation.ClipNavigationCallbacks
import com.torsano.cliprefactoring.presentation.clip.navigation.ClipNavigator
import com.torsano.cliprefactoring.presentation.clip.tabs.ClipTabsChangedCallback
import com.torsano.cliprefactoring.presentation.clip.tabs.ClipTabsResetCallback
import com.torsano.cliprefactoring.presentation.clip.tabs.ClipTabsSelectedCallback
import com.torsano.cliprefactoring.presentation.model.ClipScreenState
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.embedded.StorytellerEmbeddedClipsState
import com.torsano.ui.search.SearchQuery

/**
 * The fields follow ClipListDirection's parameter order exactly. Adding or reordering a parameter
 * there means changing both this constructor and the call below. Neighbouring Boolean or () ->
 * Unit fields would otherwise swap silently, since their types still match.
 */
internal class ClipListContentLambda(private val startClipId: String, private val clipKey: ClipKey, private val searchSource: SearchQuery?, private val autoPlay: Boolean, private val feedModel: ClipFeedModel, private val theme: UiTheme.Theme, private val clipsState: StorytellerEmbeddedClipsState, private val showHeader: Boolean, private val showTabs: Boolean, private val showFollow: Boolean, private val openedReason: OpenedReason, private val followStatus: FollowCategoryStatusModel, private val analyticsHolder: ClipScreenState, private val isEmbedded: Boolean, private val navigator: ClipNavigator, private val onClipSelected: (ClipModel) -> Unit, private val onTabsChanged: ClipTabsChangedCallback, private val onTabsSelected: ClipTabsSelectedCallback, private val onTabsReset: ClipTabsResetCallback, private val onNavigate: ClipNavigationCallbacks, private val onRefresh: () -> Unit, private val tabIndex: Int, private val onPageChanged: (Int) -> Unit, private val isRefreshing: Boolean, private val onFollow: (Boolean) -> Unit, private val onRetry: () -> Unit, private val showEmpty: Boolean, private val onBack: (ClipScreenCloseContext) -> Unit, private val `$changed`: Int, private val `$changed1`: Int, private val `$changed2`: Int, private val `$default`: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The changed value given to invoke is not used. The first flag word gets its lowest bit
        // set before updateChangedFlags. The other two flag words only go through
        // updateChangedFlags, and the default mask is passed as is.
        ClipListDirection(startClipId, clipKey, searchSource, autoPlay, feedModel, theme, clipsState, showHeader, showTabs, showFollow, openedReason, followStatus, analyticsHolder, isEmbedded, navigator, onClipSelected, onTabsChanged, onTabsSelected, onTabsReset, onNavigate, onRefresh, tabIndex, onPageChanged, isRefreshing, onFollow, onRetry, showEmpty, onBack, composer, updateChangedFlags(`$changed` or 1), updateChangedFlags(`$changed1`), updateChangedFlags(`$changed2`), `$default`)
    }
}
