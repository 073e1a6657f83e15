package com.torsano.cliprefactoring.presentation.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.torsano.cliprefactoring.presentation.clip.list.ClipDurationProvider
import com.torsano.cliprefactoring.presentation.clip.list.ViewedClipIdsProvider
import com.torsano.domain.entities.ClosedReason
import com.torsano.domain.usecases.analytics.AnalyticsDispatcher
import com.torsano.domain.usecases.analytics.AnalyticsEvents2

/**
 * eventData and both handlers stay null until a caller assigns them.
 */
internal class ClipScreenState(
    private val clipAnalyticsManager: AnalyticsEvents2,
    private val clipAdsAnalyticsManager: AnalyticsDispatcher
) {
    var eventData: EventData? = null
    var clipListHandler: ClipDurationProvider? = null
    var clipAdsListHandler: ViewedClipIdsProvider? = null
    val isVisible = mutableStateOf(false)
    /**
     * This is the same MutableState as isVisible, so writing either one updates both.
     */
    val isVisibleState: MutableState<Boolean> = isVisible
    /**
     * Stays NAV_BUTTON_TAPPED unless another reason is assigned.
     */
    var closedReason: ClosedReason = ClosedReason.NAV_BUTTON_TAPPED
}
