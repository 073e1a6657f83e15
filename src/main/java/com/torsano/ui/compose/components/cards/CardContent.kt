/*
 * Draws a card collection as a horizontal row of 280dp cards, each showing an image or a video
 * with its texts, and a loading placeholder for the row. CardContent lays out the row and hands
 * each card to Card, which chooses image or video, places the texts and reports where video cards
 * sit. The caller turns each video card's distance from the screen's middle, and its removal, into
 * currentlyPlayingVideoId. That id comes back in, and only the matching card builds a player in
 * CardVideo. While isClientLoading is set, taps are dropped and a spinner covers the row.
 */
package com.torsano.ui.compose.components.cards

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import coil.compose.AsyncImage
import com.torsano.domain.entities.card.AspectRatio
import com.torsano.domain.entities.card.CardType
import com.torsano.domain.entities.card.TextLengthModeType
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.components.cards.exoplayerfactory.CardExoPlayerFactory
import kotlin.math.abs

/** The ratio of width to height of a card of this shape. */
private val AspectRatio.ratio: Float
    get() = when (this) {
        // Values are width over height. A 280dp card is 280dp tall when SQUARE, about 498dp tall
        // (280 / 0.5625) when NINE_BY_SIXTEEN, and 70dp tall when SPLASH.
        AspectRatio.SQUARE -> 1f
        AspectRatio.TWO_BY_THREE -> 2f / 3f
        AspectRatio.FOUR_BY_FIVE -> 4f / 5f
        AspectRatio.NINE_BY_SIXTEEN -> 9f / 16f
        AspectRatio.SIXTEEN_BY_NINE -> 16f / 9f
        AspectRatio.SPLASH -> 4f
    }

/** Where a collection loads: a placeholder of a card's height. */
@Composable
internal fun CardsLoading(modifier: Modifier = Modifier) {
    Box(modifier.fillMaxWidth().height(200.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/**
 * The cards of a collection in a row: each its image or video, its title and subheading over or
 * under it; a tap runs its action, and a card counts as viewed once it has been shown.
 */
@Composable
internal fun CardContent(
    cardCollection: CardCollectionUiModel,
    exoPlayerFactory: CardExoPlayerFactory,
    theme: UiTheme.Theme,
    isClientLoading: Boolean,
    currentlyPlayingVideoId: String?,
    modifier: Modifier = Modifier,
    onCardClick: (CardUiModel) -> Unit,
    onCardRemove: (cardId: String) -> Unit,
    onCardVideoDistance: (cardId: String, distance: Float) -> Unit,
    onCardViewed: (CardUiModel) -> Unit,
) {
    // The first card's horizontal margin pads the whole row; an empty collection, or a first card
    // without a style, gets 0.
    val margin = cardCollection.cards.firstOrNull()?.theme?.style?.marginHorizontal ?: 0
    Box(modifier) {
        LazyRow(
            contentPadding = PaddingValues(horizontal = margin.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Keys keep each card's effects and player with that card when the list changes, and
            // LazyRow needs them to be unique. The LaunchedEffect runs each time a card enters
            // composition, so a card scrolled away and back reports viewed again.
            items(cardCollection.cards, key = { it.id }) { card ->
                LaunchedEffect(card.id) { onCardViewed(card) }
                Card(
                    card = card,
                    exoPlayerFactory = exoPlayerFactory,
                    theme = theme,
                    isPlaying = card.id == currentlyPlayingVideoId,
                    onClick = { if (!isClientLoading) onCardClick(card) },
                    onRemove = onCardRemove,
                    onVideoDistance = onCardVideoDistance,
                )
            }
        }
        // The spinner covers the row for as long as onClick ignores taps.
        if (isClientLoading) CircularProgressIndicator(Modifier.align(Alignment.Center))
    }
}

/**
 * One card is scaled to 0.95 while animateBounce is set and clipped to its theme's corners;
 * clickable comes after clip, so the tap ripple is clipped too. A video card reports its distance
 * from the screen's middle each time its position changes.
 */
@Composable
private fun Card(
    card: CardUiModel,
    exoPlayerFactory: CardExoPlayerFactory,
    theme: UiTheme.Theme,
    isPlaying: Boolean,
    onClick: () -> Unit,
    onRemove: (String) -> Unit,
    onVideoDistance: (String, Float) -> Unit,
) {
    val scale by animateFloatAsState(if (card.animateBounce) 0.95f else 1f, label = "bounce")
    val isVideo = card.background.type == CardType.VIDEO
    // Half the screen width in pixels: at 360dp and density 3 that is 540, so a card centred at
    // 700px reports a distance of 160.
    val screenMiddle = with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp.dp.toPx() / 2 }
    // When a video card leaves composition its id is reported, so it stops being a candidate to
    // play.
    if (isVideo) DisposableEffect(card.id) { onDispose { onRemove(card.id) } }
    val shape = RoundedCornerShape(card.getCornerRadius(theme))
    Column(
        Modifier
            .width(280.dp)
            .scale(scale)
            .clip(shape)
            .clickable(onClick = onClick)
            .then(
                if (isVideo) Modifier.onGloballyPositioned {
                    onVideoDistance(card.id, abs(it.boundsInWindow().center.x - screenMiddle))
                } else Modifier,
            ),
    ) {
        // Dark grey shows until the image loads, or stays when there is none.
        Box(Modifier.fillMaxWidth().aspectRatio(card.aspectRatio.ratio).background(Color.DarkGray)) {
            // A video card shows its playcard as a still image; the player, once built, is drawn
            // over it in the same box.
            AsyncImage(
                model = if (isVideo) card.playcardUrl else card.assetUrl,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
            if (isVideo && isPlaying) CardVideo(card.assetUrl, exoPlayerFactory)
            // With textOverContent the texts sit at the bottom-start over the media; otherwise
            // they follow the media below it.
            if (card.textOverContent) CardTexts(card, theme, Modifier.align(Alignment.BottomStart))
        }
        if (!card.textOverContent) CardTexts(card, theme)
    }
}

@Composable
private fun CardTexts(card: CardUiModel, theme: UiTheme.Theme, modifier: Modifier = Modifier) {
    // TRUNCATE caps each text at two lines with an ellipsis; any other mode lets the text run on.
    val truncate = card.textLengthMode == TextLengthModeType.TRUNCATE
    Column(modifier.fillMaxWidth().padding(card.textPadding)) {
        val texts = listOf(
            card.getTitleWithTextCase() to card.getTitleTextStyle(theme),
            card.getSubHeadingWithTextCase() to card.getSubHeadingTextStyle(theme),
        )
        // The title comes first, then the subheading. A null text draws nothing, so a card may
        // show one text, both or neither.
        texts.forEach { (text, style) ->
            if (text != null) {
                Text(
                    text,
                    style = style,
                    textAlign = card.composeTextAlignment,
                    maxLines = if (truncate) 2 else Int.MAX_VALUE,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

/** The card's video, muted and looping, while it is the one that plays. */
@Composable
private fun CardVideo(url: String?, exoPlayerFactory: CardExoPlayerFactory) {
    if (url == null) return
    // The factory runs once when the view enters composition. onRelease releases the player when
    // the view leaves composition, for example when another card becomes the playing one.
    AndroidView(
        factory = { context ->
            PlayerView(context).apply {
                useController = false
                // A null player from the factory skips this setup. Otherwise the video is muted,
                // loops its single item, and is prepared before play starts.
                player = exoPlayerFactory.create(context)?.apply {
                    volume = 0f
                    repeatMode = Player.REPEAT_MODE_ONE
                    setMediaItem(MediaItem.fromUri(url))
                    prepare()
                    play()
                }
            }
        },
        onRelease = { view ->
            view.player?.release()
            view.player = null
        },
        modifier = Modifier.fillMaxSize(),
    )
}
