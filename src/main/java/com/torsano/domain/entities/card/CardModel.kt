/*
 * Holds what one card needs: its text, background, aspect ratio, optional action and a theme that
 * nests behavior and style.
 */
package com.torsano.domain.entities.card

import com.torsano.domain.entities.Action

internal data class CardModel(
    val id: String,
    val title: String?,
    val subtitle: String?,
    val background: CardBackgroundModel,
    val aspectRatio: AspectRatio,
    val textOverContent: Boolean,
    val action: Action?,
    val theme: CardThemeModel,
)
