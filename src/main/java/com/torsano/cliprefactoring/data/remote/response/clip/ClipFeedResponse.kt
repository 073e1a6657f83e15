package com.torsano.cliprefactoring.data.remote.response.clip

import com.torsano.data.settings.theme.SettingsTheme
import kotlinx.serialization.Serializable

/**
 * One page of a clip feed (or of clip search results). checksum changes whenever the page's content
 * does; totalCount counts the clips of the whole feed; theme is the feed's settings theme.
 */
@Serializable
data class ClipFeedResponse(
    val checksum: String? = null,
    val clips: List<ClipResponse> = emptyList(),
    val supportsNavigation: Boolean = false,
    val isFollowing: Boolean = false,
    val totalCount: Int = 0,
    val theme: SettingsTheme? = null,
)
