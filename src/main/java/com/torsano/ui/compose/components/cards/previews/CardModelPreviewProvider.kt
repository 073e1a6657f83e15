/*
 * Builds card UI model fixtures for Compose previews, each varying the content, background, action
 * or text styling. The provider's own values yields only the first two cards. The resize, video
 * and client fixtures are reached through the companion, where
 * CardCollectionUiModelPreviewProvider wraps them in collections. All five fixtures share a text
 * container padding of 12, zero letter spacing, a 22/28 title and 16/21 caption font size and line
 * height, and video autoplay and looping turned on. The differences between their previews
 * therefore come from the remaining fields.
 */
package com.torsano.ui.compose.components.cards.previews

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.torsano.domain.entities.Action
import com.torsano.domain.entities.card.AspectRatio
import com.torsano.domain.entities.card.CardBackgroundModel
import com.torsano.domain.entities.card.CardBehavior
import com.torsano.domain.entities.card.CardStyleModel
import com.torsano.domain.entities.card.CardTextStyleModel
import com.torsano.domain.entities.card.CardThemeModel
import com.torsano.domain.entities.card.CardType
import com.torsano.domain.entities.card.TextAlignment
import com.torsano.domain.entities.card.TextCaseType
import com.torsano.domain.entities.card.TextLengthMode
import com.torsano.domain.settings.entities.ActionType
import com.torsano.ui.compose.components.cards.CardUiModel

/**
 * Because this implements PreviewParameterProvider, a preview function whose CardUiModel parameter
 * names this provider is rendered once per element of values.
 */
class CardModelPreviewProvider : PreviewParameterProvider<CardUiModel> {
    /**
     * This is an instance property that reads companion fields. The companion is initialized with
     * the class, before any instance exists, so both fixtures are already built when this sequence
     * is created.
     */
    override val values = sequenceOf(cardUiModelPreview1, cardUiModelPreview2)

    /**
     * Kotlin initializes these fixtures in declaration order on first access. None of them refers
     * to another, so reordering them is harmless.
     */
    companion object {

        // This is the baseline square card: centered text, a background radius of 0, and a null
        // font family and text color for both title and caption. It covers the case where no font
        // or color is given, and it turns sharing off.
        val cardUiModelPreview1 = CardUiModel(
            uid = "card-1",
            title = "Featured Story",
            caption = "Check out our latest content",
            background = CardBackgroundModel(
                type = CardType.IMAGE,
                url = "https://example.com/image.jpg",
                thumbnailUrl = "https://example.com/image.jpg"
            ),
            aspectRatio = AspectRatio.RATIO_1_1,
            disableSharing = true,
            primaryAction = Action(
                type = ActionType.WEB
            ),
            theme = CardThemeModel(
                behavior = CardBehavior(
                    autoplayVideo = true,
                    loopVideo = true
                ),
                style = CardStyleModel(
                    textLengthMode = TextLengthMode.TRUNCATE,
                    textAlignment = TextAlignment.CENTER,
                    textContainerPadding = 12,
                    textContainerBackgroundRadius = 0,
                    textContainerPaddingBetween = 8,
                    titleTextStyle = CardTextStyleModel(
                        fontSize = 22,
                        lineHeight = 28,
                        fontFamily = null,
                        caseType = TextCaseType.DEFAULT,
                        letterSpacing = 0,
                        textColor = null
                    ),
                    captionTextStyle = CardTextStyleModel(
                        fontSize = 16,
                        lineHeight = 21,
                        fontFamily = null,
                        caseType = TextCaseType.DEFAULT,
                        letterSpacing = 0,
                        textColor = null
                    )
                )
            )
        )

        // Differs from the first card on most style fields: a 16:9 ratio, start alignment, a
        // corner radius of 16, a textContainerPaddingBetween of 20, an upper-case title, and
        // explicit hex colors for both texts. Sharing is left enabled.
        val cardUiModelPreview2 = CardUiModel(
            uid = "card-2",
            title = "Latest Clip",
            caption = "Watch our newest video",
            background = CardBackgroundModel(
                type = CardType.IMAGE,
                url = "https://example.com/video.mp4",
                thumbnailUrl = "https://example.com/thumbnail.jpg"
            ),
            aspectRatio = AspectRatio.RATIO_16_9,
            disableSharing = false,
            primaryAction = Action(
                type = ActionType.WEB
            ),
            theme = CardThemeModel(
                behavior = CardBehavior(
                    autoplayVideo = true,
                    loopVideo = true
                ),
                style = CardStyleModel(
                    textLengthMode = TextLengthMode.TRUNCATE,
                    textAlignment = TextAlignment.START,
                    textContainerPadding = 12,
                    textContainerBackgroundRadius = 16,
                    textContainerPaddingBetween = 20,
                    titleTextStyle = CardTextStyleModel(
                        fontSize = 22,
                        lineHeight = 28,
                        caseType = TextCaseType.UPPER,
                        textColor = "#000000",
                        fontFamily = null,
                        letterSpacing = 0
                    ),
                    captionTextStyle = CardTextStyleModel(
                        fontSize = 16,
                        lineHeight = 21,
                        textColor = "#666666",
                        fontFamily = null,
                        caseType = TextCaseType.DEFAULT,
                        letterSpacing = 0
                    )
                )
            )
        )

        // Pairs TextLengthMode.RESIZE with a title and caption several sentences long, in contrast
        // to the TRUNCATE mode of every other fixture here. The padding between is raised to 30.
        // The title color stays null while the caption has an explicit color, so one card carries
        // both the unset and the set case.
        val resizeTextCardUiModelPreview = CardUiModel(
            uid = "card-2",
            title = "Latest Clip. Lorem Ipsum is simply dummy text of the printing Lorem Ipsum has been the industry's standard dummy text ever since the 1500s, when an unknown printer took a galley of type and scrambled it to make a type specimen book.",
            caption = "Watch our newest video. Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s, when an unknown printer took a galley of type and scrambled it to make a type specimen book.",
            background = CardBackgroundModel(
                type = CardType.IMAGE,
                url = "https://example.com/video.mp4",
                thumbnailUrl = "https://example.com/thumbnail.jpg"
            ),
            aspectRatio = AspectRatio.RATIO_16_9,
            disableSharing = true,
            primaryAction = Action(
                type = ActionType.WEB
            ),
            theme = CardThemeModel(
                behavior = CardBehavior(
                    autoplayVideo = true,
                    loopVideo = true
                ),
                style = CardStyleModel(
                    textLengthMode = TextLengthMode.RESIZE,
                    textAlignment = TextAlignment.START,
                    textContainerPadding = 12,
                    textContainerBackgroundRadius = 16,
                    textContainerPaddingBetween = 30,
                    titleTextStyle = CardTextStyleModel(
                        fontSize = 22,
                        lineHeight = 28,
                        caseType = TextCaseType.UPPER,
                        fontFamily = null,
                        letterSpacing = 0,
                        textColor = null
                    ),
                    captionTextStyle = CardTextStyleModel(
                        fontSize = 16,
                        lineHeight = 21,
                        textColor = "#FFFF00",
                        fontFamily = null,
                        caseType = TextCaseType.DEFAULT,
                        letterSpacing = 0
                    )
                )
            )
        )

        // This is the only fixture with a VIDEO background, a STORY primary action that carries a
        // target id, end-aligned text, a named font family on both texts, and a null
        // textContainerPaddingBetween. Its one-sentence caption under a long title gives uneven
        // text lengths within truncate mode.
        val cardUiVideoPreview1 = CardUiModel(
            uid = "card-2",
            title = "Latest Clip. Lorem Ipsum is simply dummy text of the printing Lorem Ipsum has been the industry's standard dummy text ever since the 1500s, when an unknown printer took a galley of type and scrambled it to make a type specimen book.",
            caption = "Watch our newest video.",
            background = CardBackgroundModel(
                type = CardType.VIDEO,
                url = "https://media.cdn.example/assets/pages/77ce2779-df33-2dab-9803-3a173492f876/c14d3341-99ac-6ef2-1927-3a173492fc9b/asset.mp4",
                thumbnailUrl = "https://media.cdn.example/assets/pages/1e0648f7-b5b1-3abd-8d6d-3a173494bebe/4d525cdf-c574-def8-5919-3a173494d3ad/AssetImage.jpg",
            ),
            aspectRatio = AspectRatio.RATIO_16_9,
            disableSharing = false,
            primaryAction = Action(
                type = ActionType.STORY,
                target = "39da9c41-e7d7-2999-02bd-3a19061a9871"
            ),
            theme = CardThemeModel(
                behavior = CardBehavior(
                    autoplayVideo = true,
                    loopVideo = true
                ),
                style = CardStyleModel(
                    textLengthMode = TextLengthMode.TRUNCATE,
                    textAlignment = TextAlignment.END,
                    textContainerPadding = 12,
                    textContainerBackgroundRadius = 16,
                    textContainerPaddingBetween = null,
                    titleTextStyle = CardTextStyleModel(
                        fontSize = 22,
                        lineHeight = 28,
                        fontFamily = "Verdana-Italic",
                        caseType = TextCaseType.DEFAULT,
                        textColor = "#000000",
                        letterSpacing = 0
                    ),
                    captionTextStyle = CardTextStyleModel(
                        fontSize = 16,
                        lineHeight = 21,
                        fontFamily = "Verdana-Italic",
                        textColor = "#666666",
                        caseType = TextCaseType.DEFAULT,
                        letterSpacing = 0,
                    )
                )
            )
        )

        // Matches cardUiModelPreview2 in every field except title and caption, including uid,
        // background, ratio, action, behavior and both text styles. A change to either fixture's
        // styling therefore shows up as a difference between their previews.
        val clientCardUiPreview = CardUiModel(
            uid = "card-2",
            title = "Brightpath Card",
            caption = "Use Cards to build and publish engaging content to your app.",
            background = CardBackgroundModel(
                type = CardType.IMAGE,
                url = "https://example.com/video.mp4",
                thumbnailUrl = "https://example.com/thumbnail.jpg"
            ),
            aspectRatio = AspectRatio.RATIO_16_9,
            disableSharing = false,
            primaryAction = Action(
                type = ActionType.WEB
            ),
            theme = CardThemeModel(
                behavior = CardBehavior(
                    autoplayVideo = true,
                    loopVideo = true
                ),
                style = CardStyleModel(
                    textLengthMode = TextLengthMode.TRUNCATE,
                    textAlignment = TextAlignment.START,
                    textContainerPadding = 12,
                    textContainerBackgroundRadius = 16,
                    textContainerPaddingBetween = 20,
                    titleTextStyle = CardTextStyleModel(
                        fontSize = 22,
                        lineHeight = 28,
                        caseType = TextCaseType.UPPER,
                        textColor = "#000000",
                        fontFamily = null,
                        letterSpacing = 0
                    ),
                    captionTextStyle = CardTextStyleModel(
                        fontSize = 16,
                        lineHeight = 21,
                        textColor = "#666666",
                        fontFamily = null,
                        caseType = TextCaseType.DEFAULT,
                        letterSpacing = 0
                    )
                )
            )
        )
    }
}
