package com.torsano.ui.compose.components.cards

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Picks the one video card that plays among the cards on screen: the one nearest the middle of the
 * screen, by the distances the cards report.
 */
internal class CardVideoVisibilityViewModel : ViewModel() {
    private val distances = mutableMapOf<String, Float>()
    private val mutableCurrentlyPlayingVideoId = MutableStateFlow<String?>(null)

    val currentlyPlayingVideoId: StateFlow<String?> = mutableCurrentlyPlayingVideoId.asStateFlow()

    fun addToCardDistances(cardId: String, distance: Float) {
        distances[cardId] = distance
        pick()
    }

    fun removeCard(cardId: String) {
        distances.remove(cardId)
        pick()
    }

    private fun pick() {
        mutableCurrentlyPlayingVideoId.value = distances.minByOrNull { it.value }?.key
    }
}
