package com.torsano.cliprefactoring.domain.model.clip

import com.torsano.data.settings.theme.SettingsTheme
import kotlinx.collections.immutable.ImmutableList

/**
 * A clip feed as the player shows it; total counts the clips of the whole feed on the server. A list
 * of its tiles reloads every autoReloadDurationMs when autoReloadEnabled.
 */
data class ClipFeedModel(
    val clips: ImmutableList<ClipModel>,
    val total: Int,
    val feedTitle: String? = null,
    val feedTitleImageUrl: String? = null,
    val enableViewedOrdering: Boolean = false,
    val enableFollowing: Boolean = false,
    val theme: SettingsTheme? = null,
    val realTimeUpdate: Boolean = false,
    val autoReloadEnabled: Boolean = false,
    val autoReloadDurationMs: Long = 0,
)

/** No feed, or a feed without clips. */
fun ClipFeedModel?.isEmpty(): Boolean = this == null || clips.isEmpty()

fun ClipFeedModel?.isNotEmpty(): Boolean = !isEmpty()
