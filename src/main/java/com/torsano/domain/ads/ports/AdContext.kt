package com.torsano.domain.ads.ports

import android.content.Context
import com.torsano.domain.entities.theme.builders.UiTheme

/**
 * Where an ad will be shown: the screen's context and theme, whether it is a story or clips
 * player, and the item it is placed beside.
 */
data class AdContext(
    val context: Context,
    val uiTheme: UiTheme.Theme,
    val isForStories: Boolean,
    val storyId: String? = null,
    val pageId: String? = null,
    val clipId: String? = null,
)
