package com.torsano.cliprefactoring.presentation.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.torsano.cliprefactoring.presentation.clip.list.ClipDurationProvider
import com.torsano.cliprefactoring.presentation.clip.list.ViewedClipIdsProvider
import com.torsano.domain.entities.ClosedReason
import com.torsano.domain.usecases.analytics.AdAnalyticsTracker
import com.torsano.domain.usecases.analytics.ClipAnalyticsTracker3

/**
 * eventData and both handlers stay null until a caller assigns them.
 */
class ClipScreenState internal constructor(
    internal val clipAnalytics: ClipAnalyticsTracker3,
    internal val adAnalytics: AdAnalyticsTracker,
) {
    var eventData: EventData? = null
    internal var clipListHandler: ClipDurationProvider? = null
    internal var clipAdsListHandler: ViewedClipIdsProvider? = null
    val isVisible = mutableStateOf(false)
    /**
     * This is the same MutableState as isVisible, so writing either one updates both.
     */
    val isVisibleState: MutableState<Boolean> = isVisible
    /**
     * Stays NAV_BUTTON_TAPPED unless another reason is assigned.
     */
    var closedReason: ClosedReason = ClosedReason.NAV_BUTTON_TAPPED

    /** The seconds the clip on screen was watched, from the list that shows it. */
    val elapsedPlayerTime: (() -> Float)? get() = clipListHandler
    /** The clips seen so far, from the list that shows them. */
    val viewedClipIds: (() -> List<String>)? get() = clipAdsListHandler

    /** The clip on screen of the feed [key]: the event data follows it. */
    fun updateAnalyticsKeyBySlide(key: String, clipId: String) {
        val data = eventData ?: return
        if (data.clipKey.key() == key && data.clipModel.id != clipId) eventData = null
    }
}
