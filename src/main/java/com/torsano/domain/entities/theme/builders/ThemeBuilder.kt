/*
 * Collects one mode's mutable theme settings in nested builder objects and turns them into an
 * immutable UiTheme.Theme in build(). The dark flag picks mode-specific defaults once, at
 * construction. Tiles and buttons also read the colours builder at that point, so their colour
 * defaults are copies of the starting values. Nullable colours and radii instead stay null until
 * build(), which then falls back to colors.primary or primitives.cornerRadius.
 */
package com.torsano.domain.entities.theme.builders

import android.graphics.Color
import androidx.annotation.DrawableRes
import com.torsano.R
import com.torsano.domain.entities.theme.builders.UiTheme.Theme
import kotlinx.serialization.Serializable

/**
 * The settable form of one theme (light or dark). Each part starts from the SDK's defaults for
 * its mode; the host overrides what it wants and build() freezes the result.
 */
class ThemeBuilder internal constructor(private val dark: Boolean) {

    /**
     * Null leaves Theme.font null; build() copies the font as is, with no fallback.
     */
    var font: StorytellerResource.StorytellerFont? = null

    /**
     * Declared before tiles and buttons, whose constructors read it, so it must stay initialised
     * first.
     */
    val colors = ColorsBuilder(dark)
    val primitives = PrimitivesBuilder()
    val lists = ListsBuilder(dark)
    /**
     * Receives colors so that the circular tile title can default to this mode's text colour.
     */
    val tiles = TilesBuilder(dark, colors)
    /**
     * Button text defaults to colors.white.primary as it stands here, before the host changes
     * anything.
     */
    val buttons = ButtonsBuilder(colors)
    val player = PlayerBuilder()
    val search = SearchBuilder()
    val instructions = InstructionsBuilder()

    /**
     * Each call builds a fresh Theme from the builders' current values, and later edits to the
     * builders do not reach a Theme already built. Lists.grid is not set here, so it takes Grid's
     * defaults: two columns and no spacing.
     */
    fun build(): Theme = Theme(
        dark = dark,
        colors = Theme.Colors(
            primary = colors.primary,
            white = Theme.Shades(colors.white.primary, colors.white.secondary, colors.white.tertiary),
            black = Theme.Shades(colors.black.primary, colors.black.secondary, colors.black.tertiary),
        ),
        font = font,
        primitives = Theme.Primitives(primitives.cornerRadius),
        lists = Theme.Lists(lists.backgroundColor, lists.animateTilesOnReorder),
        tiles = Theme.Tiles(
            circularTile = with(tiles.circularTile) {
                // Null unread indicator colours resolve to colors.primary here, so a primary
                // colour set after construction still applies; the read colours have no fallback.
                Theme.CircularTile(
                    title = title.build(),
                    unreadIndicatorColor = unreadIndicatorColor ?: colors.primary,
                    unreadIndicatorBorderColor = unreadIndicatorBorderColor ?: colors.primary,
                    readIndicatorColor = readIndicatorColor,
                    readIndicatorBorderColor = readIndicatorBorderColor,
                    liveChip = liveChip.build(),
                )
            },
            rectangularTile = with(tiles.rectangularTile) {
                // Only the unread badge background falls back to colors.primary; its text colour
                // is used as set.
                Theme.RectangularTile(
                    title = title.build(),
                    unreadIndicator = Theme.UnreadIndicator(
                        unreadIndicator.backgroundColor ?: colors.primary,
                        unreadIndicator.textColor,
                    ),
                    liveChip = liveChip.build(),
                )
            },
        ),
        buttons = Theme.Buttons(
            backgroundColor = buttons.backgroundColor ?: colors.primary,
            textColor = buttons.textColor,
            cornerRadius = buttons.cornerRadius ?: primitives.cornerRadius,
            textCase = buttons.textCase,
        ),
        player = Theme.Player(
            showStoryIcon = player.showStoryIcon,
            showShareButton = player.showShareButton,
            showLikeButton = player.showLikeButton,
            icons = Theme.Icons(
                close = player.icons.close,
                refresh = player.icons.refresh,
                like = Theme.LikeIcons(player.icons.like.initial, player.icons.like.liked),
            ),
        ),
        search = Theme.Search(search.backIcon),
        instructions = Theme.Instructions(instructions.show),
    )

    class ColorsBuilder internal constructor(dark: Boolean) {
        // The brand colour that unset indicator and button backgrounds fall back to at build time.
        var primary: Int = Color.parseColor("#1C62EB")
        // Changing these shades after construction reaches Theme.colors, but not colours already
        // copied from them, such as text and the button text colour.
        val white = ShadesBuilder(Color.WHITE, Color.parseColor("#CCFFFFFF"), Color.parseColor("#99FFFFFF"))
        val black = ShadesBuilder(Color.BLACK, Color.parseColor("#CC000000"), Color.parseColor("#99000000"))

        /** The text colour that reads on this mode's background. */
        internal val text: Int = if (dark) white.primary else black.primary
    }

    class ShadesBuilder internal constructor(var primary: Int, var secondary: Int, var tertiary: Int)

    class PrimitivesBuilder internal constructor() {
        /**
         * Also used for button corners whose own radius is left null.
         */
        var cornerRadius: Int = 8
    }

    class ListsBuilder internal constructor(dark: Boolean) {
        /**
         * Starts black in dark mode and white in light mode.
         */
        var backgroundColor: Int = if (dark) Color.BLACK else Color.WHITE
        var animateTilesOnReorder: Boolean = true
    }

    /**
     * Passes dark and colors to the circular tile only, so the rectangular tile's defaults do not
     * depend on mode.
     */
    class TilesBuilder internal constructor(dark: Boolean, colors: ColorsBuilder) {
        val circularTile = CircularTileBuilder(dark, colors)
        val rectangularTile = RectangularTileBuilder()
    }

    /** A null indicator colour follows colors.primary. */
    class CircularTileBuilder internal constructor(dark: Boolean, colors: ColorsBuilder) {
        /**
         * Title colours start from colors.text, which is white in dark mode and black in light
         * mode.
         */
        val title = TileTitleBuilder(colors.text)
        var unreadIndicatorColor: Int? = null
        var unreadIndicatorBorderColor: Int? = null
        /**
         * The read indicator and its border default to dark grey in dark mode and light grey
         * otherwise.
         */
        var readIndicatorColor: Int = if (dark) Color.DKGRAY else Color.LTGRAY
        var readIndicatorBorderColor: Int = if (dark) Color.DKGRAY else Color.LTGRAY
        val liveChip = LiveChipBuilder()
    }

    class RectangularTileBuilder internal constructor() {
        /**
         * Rectangular titles start white in both modes, unlike circular ones.
         */
        val title = TileTitleBuilder(Color.WHITE)
        val unreadIndicator = UnreadIndicatorBuilder()
        val liveChip = LiveChipBuilder()
    }

    /**
     * All three title colours start equal to defaultColor and can then be set separately.
     */
    class TileTitleBuilder internal constructor(defaultColor: Int) {
        var textColor: Int = defaultColor
        var readTextColor: Int = defaultColor
        var unreadTextColor: Int = defaultColor

        /**
         * Passes the three colours by position, so their order must match Theme.TileTitle.
         */
        internal fun build() = Theme.TileTitle(textColor, readTextColor, unreadTextColor)
    }

    class UnreadIndicatorBuilder internal constructor() {
        var backgroundColor: Int? = null
        var textColor: Int = Color.WHITE
    }

    /**
     * The unread background and border share one fixed colour, the read ones are dark grey, and
     * the text is white in both states.
     */
    class LiveChipBuilder internal constructor() {
        var readTextColor: Int = Color.WHITE
        var unreadTextColor: Int = Color.WHITE
        var readBackgroundColor: Int = Color.DKGRAY
        var unreadBackgroundColor: Int = Color.parseColor("#E21E3C")
        var readBorderColor: Int = Color.DKGRAY
        var unreadBorderColor: Int = Color.parseColor("#E21E3C")

        /**
         * The argument order matches Theme.LiveChip's constructor; swapping two arguments would
         * silently swap read and unread colours.
         */
        internal fun build() = Theme.LiveChip(
            readTextColor, unreadTextColor, readBackgroundColor, unreadBackgroundColor, readBorderColor, unreadBorderColor,
        )
    }

    /** A null background follows colors.primary and a null radius primitives.cornerRadius. */
    class ButtonsBuilder internal constructor(colors: ColorsBuilder) {
        var backgroundColor: Int? = null
        /**
         * Copied from colors.white.primary when the builder is made, so it does not follow later
         * changes to that shade.
         */
        var textColor: Int = colors.white.primary
        var cornerRadius: Int? = null
        var textCase: TextCaseTheme = TextCaseTheme.DEFAULT
    }

    class PlayerBuilder internal constructor() {
        var showStoryIcon: Boolean = true
        var showShareButton: Boolean = true
        var showLikeButton: Boolean = true
        val icons = IconsBuilder()
    }

    class IconsBuilder internal constructor() {
        var close: StorytellerResource.StorytellerDrawable? = null
        var refresh: StorytellerResource.StorytellerDrawable? = null
        val like = LikeIconsBuilder()
    }

    /** By default the SDK's own placeholders: a ring with "Like", a disc with "Liked". */
    class LikeIconsBuilder internal constructor() {
        /**
         * Either icon may be set to null, and build() passes that on as a null entry in
         * Theme.LikeIcons.
         */
        var initial: StorytellerResource.StorytellerDrawable? = StorytellerResource.StorytellerDrawable.DrawableResource(R.drawable.storyteller_ic_like)
        var liked: StorytellerResource.StorytellerDrawable? = StorytellerResource.StorytellerDrawable.DrawableResource(R.drawable.storyteller_ic_liked)
    }

    class SearchBuilder internal constructor() {
        /**
         * Non-null, unlike the other icons, because Theme.Search requires a drawable.
         */
        var backIcon: StorytellerResource.StorytellerDrawable =
            StorytellerResource.StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_new_chevron_left)
    }

    class InstructionsBuilder internal constructor() {
        var show: Boolean = true
    }

    /**
     * A font or drawable the host hands to the theme: one bundled in its resources or a file.
     */
    @Serializable
    sealed class StorytellerResource {

        @Serializable
        sealed class StorytellerFont : StorytellerResource() {
            @Serializable
            data class FontResource(val resource: Int) : StorytellerFont()

            /** fonts maps each weight to the file of that weight under path. */
            @Serializable
            data class FontFile(val path: String, val fonts: Map<StorytellerFontWeight, String>) : StorytellerFont()

            /**
             * Each constant carries its numeric weight; FontFile.fonts is keyed by these
             * constants.
             */
            enum class StorytellerFontWeight(val weight: Int) {
                REGULAR(400),
                MEDIUM(500),
                BOLD(700),
                BLACK(900),
            }
        }

        @Serializable
        sealed class StorytellerDrawable : StorytellerResource() {
            @Serializable
            data class DrawableResource(@DrawableRes val drawable: Int) : StorytellerDrawable()

            @Serializable
            data class DrawableFile(val url: String?) : StorytellerDrawable()

            companion object {
                /**
                 * Returns the base type, so the result can be assigned to any StorytellerDrawable
                 * property.
                 */
                fun drawableRes(@DrawableRes drawable: Int): StorytellerDrawable = DrawableResource(drawable)
            }
        }
    }
}
