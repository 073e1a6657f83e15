package com.torsano.ui.common

/**
 * The ad index of an ad placed after the item at this one-based position: the position the ad takes
 * in the feed (after a missing position, the first).
 */
fun Int?.toAdIndex(): Int = (this ?: 0) + 1
