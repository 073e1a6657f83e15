/*
 * Holds the built light and dark themes as serializable, immutable data and picks one of them for
 * a list's style. Every nested type is a data class, so two themes with the same settings compare
 * equal, and copy() is the way to vary one. activeTheme reads the Context's configuration on each
 * call, so AUTO reflects the night mode at that moment.
 */
package com.torsano.domain.entities.theme.builders

import android.content.Context
import android.content.res.Configuration
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerDrawable
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont
import kotlinx.serialization.Serializable

/**
 * A named pair of themes, one for light and one for dark mode, as UiThemeBuilder builds them.
 */
@Serializable
data class UiTheme(
    val name: String,
    val light: Theme,
    val dark: Theme,
) {
    /**
     * The theme for the given list style; AUTO follows the system's night mode.
     */
    fun activeTheme(context: Context, style: StorytellerListViewStyle): Theme = when (style) {
        // LIGHT and DARK ignore the system setting entirely.
        StorytellerListViewStyle.LIGHT -> light
        StorytellerListViewStyle.DARK -> dark
        StorytellerListViewStyle.AUTO -> {
            // Masking keeps only the night bits of uiMode, which also carries the UI mode type.
            val nightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            // Any value other than NIGHT_YES, including NIGHT_UNDEFINED, gives the light theme.
            if (nightMode == Configuration.UI_MODE_NIGHT_YES) dark else light
        }
    }

    /**
     * Colours are ARGB ints.
     */
    @Serializable
    data class Theme(
        val dark: Boolean,
        val colors: Colors,
        val font: StorytellerFont? = null,
        val primitives: Primitives,
        val lists: Lists,
        val tiles: Tiles,
        val buttons: Buttons,
        val player: Player,
        val search: Search,
        val instructions: Instructions,
    ) {
        /**
         * Returns the flag set by ThemeBuilder, which is true only for the builder made with dark
         * = true.
         */
        fun isDark(): Boolean = dark

        @Serializable
        data class Colors(val primary: Int, val white: Shades, val black: Shades)

        @Serializable
        data class Shades(val primary: Int, val secondary: Int, val tertiary: Int)

        @Serializable
        data class Primitives(val cornerRadius: Int)

        /**
         * grid has a default, so themes built by ThemeBuilder, which never sets it, still get two
         * columns.
         */
        @Serializable
        data class Lists(val backgroundColor: Int, val animateTilesOnReorder: Boolean, val grid: Grid = Grid())

        /** A grid list's columns and the space between its tiles (dp). */
        @Serializable
        data class Grid(val columns: Int = 2, val tileSpacing: Int = 0)

        @Serializable
        data class Tiles(val circularTile: CircularTile, val rectangularTile: RectangularTile)

        /**
         * These indicator colours are already resolved; ThemeBuilder.build replaced null values
         * with colors.primary.
         */
        @Serializable
        data class CircularTile(
            val title: TileTitle,
            val unreadIndicatorColor: Int,
            val unreadIndicatorBorderColor: Int,
            val readIndicatorColor: Int,
            val readIndicatorBorderColor: Int,
            val liveChip: LiveChip,
        )

        @Serializable
        data class RectangularTile(
            val title: TileTitle,
            val unreadIndicator: UnreadIndicator,
            val liveChip: LiveChip,
        )

        @Serializable
        data class TileTitle(val textColor: Int, val readTextColor: Int, val unreadTextColor: Int)

        @Serializable
        data class UnreadIndicator(val backgroundColor: Int, val textColor: Int)

        @Serializable
        data class LiveChip(
            val readTextColor: Int,
            val unreadTextColor: Int,
            val readBackgroundColor: Int,
            val unreadBackgroundColor: Int,
            val readBorderColor: Int,
            val unreadBorderColor: Int,
        )

        @Serializable
        data class Buttons(
            val backgroundColor: Int,
            val textColor: Int,
            val cornerRadius: Int,
            val textCase: TextCaseTheme,
        )

        @Serializable
        data class Player(
            val showStoryIcon: Boolean,
            val showShareButton: Boolean,
            val showLikeButton: Boolean,
            val icons: Icons,
        )

        /**
         * close and refresh may be null, as the builder leaves them by default.
         */
        @Serializable
        data class Icons(
            val close: StorytellerDrawable? = null,
            val refresh: StorytellerDrawable? = null,
            val like: LikeIcons,
        )

        /**
         * Both default to null here, though ThemeBuilder supplies its own drawables unless the
         * host clears them.
         */
        @Serializable
        data class LikeIcons(val initial: StorytellerDrawable? = null, val liked: StorytellerDrawable? = null)

        @Serializable
        data class Search(val backIcon: StorytellerDrawable)

        @Serializable
        data class Instructions(val show: Boolean)

        /**
         * ThemeBuilder.build never creates one; startPosition names one of nine anchor points.
         */
        @Serializable
        data class Gradient(val startColor: Int, val endColor: Int, val startPosition: GradientPosition) {
            // Each name gives the row, then the column, listed from TopLeft to BottomRight in
            // reading order.
            enum class GradientPosition {
                TopLeft, TopCenter, TopRight, CenterLeft, CenterCenter, CenterRight, BottomLeft, BottomCenter, BottomRight
            }
        }
    }
}
