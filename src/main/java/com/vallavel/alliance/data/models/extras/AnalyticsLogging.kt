package com.vallavel.alliance.data.models.extras

import com.vallavel.alliance.constants.AnalyticsDirection

/**
 * How a log entry about analytics is kept: stashed or not, and which way the event went.
 */
data class AnalyticsLogging(
    val shouldStash: Boolean,
    val logDirection: AnalyticsDirection
)
