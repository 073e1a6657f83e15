@file:JvmName("CardUiModelKt")

package com.torsano.ui.compose.components.cards

import com.torsano.domain.entities.card.CardModel

/**
 * The domain subtitle becomes subHeading, and the positional arguments must follow constructor
 * order.
 */
fun CardModel.toUiModel(): CardUiModel {
    return CardUiModel(
        this.id,
        this.title,
        this.subtitle,
        this.background,
        this.aspectRatio,
        this.textOverContent,
        this.action,
        this.theme
    )
}
