/*
 * Supplies card collection fixtures for Compose previews, and builds each one from card fixtures
 * held in the companion of CardModelPreviewProvider. The preview tool renders one preview per
 * element of values, so each of the five collections listed there gets its own rendering, in the
 * order given. The companion fields can also be read directly by other preview code.
 */
package com.torsano.ui.compose.components.cards.previews

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.torsano.domain.entities.Category
import com.torsano.ui.compose.components.cards.CardCollectionUiModel
import com.torsano.ui.compose.components.cards.CardUiModel
import kotlinx.collections.immutable.persistentListOf

internal class CardCollectionUiModelPreviewProvider : PreviewParameterProvider<CardCollectionUiModel> {

    /**
     * Emitted in declaration order. A collection added to the companion gets no preview until it
     * is also listed here.
     */
    override val values: Sequence<CardCollectionUiModel> = sequenceOf(
        emptyCollection,
        singleCardCollection,
        multipleCardCollection,
        resizeTextCardCollection,
        cardVideosCollection
    )

    /**
     * The fixtures live in the companion, so they can be referenced without creating a provider
     * instance.
     */
    companion object {
        // Passes null categories and tags with an empty card list, which is the case where there
        // is nothing to lay out.
        val emptyCollection = CardCollectionUiModel(
            id = "empty-collection",
            title = "Empty Collection",
            categories = null,
            tags = null,
            cards = persistentListOf<CardUiModel>()
        )

        val singleCardCollection = CardCollectionUiModel(
            id = "single-card-collection",
            title = "Single Card Collection",
            categories = persistentListOf("sports", "news"),
            tags = persistentListOf(Category("Sports"), Category("News")),
            cards = persistentListOf(CardModelPreviewProvider.cardUiModelPreview1)
        )

        // Puts the 16:9 card ahead of the square one, so this collection mixes two aspect ratios.
        val multipleCardCollection = CardCollectionUiModel(
            id = "multi-card-collection",
            title = "Multiple Cards Collection",
            categories = persistentListOf("entertainment", "music"),
            tags = persistentListOf(Category("Entertainment"), Category("Music")),
            cards = persistentListOf(
                CardModelPreviewProvider.cardUiModelPreview2,
                CardModelPreviewProvider.cardUiModelPreview1
            )
        )

        // Holds the single fixture that uses TextLengthMode.RESIZE, so its long text is previewed
        // inside a collection.
        val resizeTextCardCollection = CardCollectionUiModel(
            id = "multi-card-collection",
            title = "Resize Text Card Collection",
            categories = persistentListOf("entertainment", "music"),
            tags = persistentListOf(Category("Entertainment"), Category("Music")),
            cards = persistentListOf(CardModelPreviewProvider.resizeTextCardUiModelPreview)
        )

        // Uses empty lists rather than null for categories and tags, the counterpart of
        // emptyCollection, and holds the only video-backed card.
        val cardVideosCollection = CardCollectionUiModel(
            id = "multi-card-video-collection",
            title = "Cards Video Collection",
            categories = persistentListOf<String>(),
            tags = persistentListOf<Category>(),
            cards = persistentListOf(CardModelPreviewProvider.cardUiVideoPreview1)
        )

        // Wraps the client-styled card with the same categories and tags as the entertainment
        // collections.
        val clientCardCollection = CardCollectionUiModel(
            id = "client-card-collection",
            title = "Client Cards Collection",
            categories = persistentListOf("entertainment", "music"),
            tags = persistentListOf(Category("Entertainment"), Category("Music")),
            cards = persistentListOf(CardModelPreviewProvider.clientCardUiPreview)
        )
    }

}
