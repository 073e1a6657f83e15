/*
 * Turns the server's card collections into domain models. Each call reads the current custom
 * attributes and access token, asks the card service, and maps the collection and every card in
 * the server's order. Card backgrounds and themes become their own models.
 */
package com.torsano.remote.card

import com.torsano.data.storage.UserService
import com.torsano.device.userattibutes.UserAttributesMapper
import com.torsano.domain.entities.card.CardBackgroundModel
import com.torsano.domain.entities.card.CardCollectionModel
import com.torsano.domain.entities.card.CardModel
import com.torsano.domain.entities.card.CardThemeModel
import com.torsano.domain.usecases.attributes.UserAttributes
import com.torsano.remote.common.result.OperationResult
import com.torsano.remote.dtos.CardCollectionDto
import com.torsano.remote.dtos.CardDto
import com.torsano.remote.dtos.card.CardDtoMappers

/**
 * The card collections of the server, asked for with the user's custom attributes and token; a
 * failed call throws its error.
 */
internal class CardRepository(
    private val dataSource: CardService,
    private val userAttributes: UserAttributes,
    private val userService: UserService,
) : com.torsano.domain.repository.CardRepository {

    override suspend fun getCardCollection(collectionId: String): CardCollectionModel? {
        // The attributes are read at each call, so a change applies from the next fetch on.
        val attributes = UserAttributesMapper.toMap(userAttributes.getCustomAttributes())
        // A Success always maps to a model, and a Failure throws its NetworkError, so callers must
        // catch it to handle a failed load.
        return when (val result = dataSource.getCardCollection(collectionId, attributes, userService.accessToken())) {
            is OperationResult.Success -> result.data.toModel()
            is OperationResult.Failure -> throw result.error
        }
    }

    /**
     * The collection's fields are copied as they are, and its cards are mapped one by one.
     */
    private fun CardCollectionDto.toModel() = CardCollectionModel(id, name, categories, categoryDetails, cards.map { it.toModel() })

    /**
     * The three background fields form one background model. The behavior and the mapped style
     * form the theme.
     */
    private fun CardDto.toModel() = CardModel(
        id = id,
        title = title,
        subtitle = subtitle,
        background = CardBackgroundModel(background.type, background.assetUrl, background.playcardUrl),
        aspectRatio = aspectRatio,
        textOverContent = textOverContent,
        action = action,
        theme = CardThemeModel(behavior, CardDtoMappers.toCardStyle(style)),
    )
}
