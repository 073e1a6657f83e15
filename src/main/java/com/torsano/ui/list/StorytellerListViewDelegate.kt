package com.torsano.ui.list

import com.torsano.domain.entities.Error

/**
 * The host's hooks into a list view: tile taps, player closing, and the loading of the list's data.
 */
interface StorytellerListViewDelegate {
    fun onTileTapped(id: String)

    fun onPlayerDismissed()

    fun onDataLoadStarted()

    fun onDataLoadComplete(success: Boolean, error: Error?, dataCount: Int)
}
