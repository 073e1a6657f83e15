package com.torsano.ui.compose.components.cards

import com.torsano.domain.entities.Error

/** Which card collection a card view shows. */
data class StorytellerCardDataModel(val collectionId: String?)

/** A card view's state from its host: true asks the view to load its cards again. */
data class StorytellerCardState(val shouldReload: Boolean? = null)

/** Told how loading a card collection went: on failure the error and a count of 0. */
fun interface StorytellerCardViewDelegate {
    fun onDataLoadComplete(success: Boolean, error: Error?, dataCount: Int)
}
