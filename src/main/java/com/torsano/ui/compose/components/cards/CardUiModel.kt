/*
 * Converts a card's domain data and its theme style into the values Compose draws with: text
 * alignment, corner radius, padding, text styles and cased strings. Style values come from the
 * card's own theme first and fall back to the active UiTheme that the caller passes in. The
 * members marked @Composable read LocalDensity or LocalContext, so they can only be called during
 * composition. The bounce flag is backed by Compose state, so writing it recomposes whatever reads
 * it.
 */
package com.torsano.ui.compose.components.cards

import android.graphics.Typeface
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.toColorInt
import com.torsano.domain.entities.Action
import com.torsano.domain.entities.card.AspectRatio
import com.torsano.domain.entities.card.CardBackgroundModel
import com.torsano.domain.entities.card.CardThemeModel
import com.torsano.domain.entities.card.TextAlignmentType
import com.torsano.domain.entities.card.TextCaseType
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont.StorytellerFontWeight
import com.torsano.ui.compose.getFontFamily as getComposeFontFamily

/**
 * The bounce state is declared in the body, so equals, hashCode and copy ignore it, and a copy
 * starts with a fresh false flag.
 */
internal data class CardUiModel(
    val id: String,
    val title: String?,
    val subHeading: String?,
    val background: CardBackgroundModel,
    val aspectRatio: AspectRatio,
    val textOverContent: Boolean,
    val action: Action?,
    val theme: CardThemeModel
) {
    private val titleStyle = theme.style.heading
    private val subHeadingStyle = theme.style.subHeading
    /**
     * animateBounce delegates to this state object, and every instance starts with it set to
     * false.
     */
    private val animateBounceState = mutableStateOf(false)
    val textLengthMode = theme.style.textLengthMode
    val assetUrl: String? = background.assetUrl
    val playcardUrl: String? = background.playcardUrl
    var animateBounce by animateBounceState

    /**
     * TextAlign.Start and End follow the layout direction, so RIGHT puts text on the left in a
     * right-to-left layout.
     */
    val composeTextAlignment
        get() = when(theme.style.textAlignment) {
            TextAlignmentType.LEFT -> TextAlign.Start
            TextAlignmentType.CENTER -> TextAlign.Center
            TextAlignmentType.RIGHT -> TextAlign.End
        }

    /**
     * The card's own radius wins, so a value of 8 gives 8.dp; only a null value falls back to the
     * theme primitive.
     */
    fun getCornerRadius(activeTheme: UiTheme.Theme): Dp {
        return theme.style.cornerRadius?.dp ?: activeTheme.primitives.cornerRadius.dp
    }

    /**
     * The padding value is in pixels, so 24 at density 3 becomes 8.dp. The branches are: zero
     * margin or text over content gives padding on all sides, a positive margin gives vertical
     * padding only, and a negative margin gives none.
     */
    val textPadding
        @Composable
        get() = with(theme.style) {
            val horizontalMargin = marginHorizontal
            val density = LocalDensity.current
            if (horizontalMargin == 0 || textOverContent) {
                PaddingValues(density.run { padding.toDp() })
            } else if (horizontalMargin > 0){
                PaddingValues(vertical = density.run { padding.toDp() })
            } else {
                // A negative horizontal margin leaves the text without padding
                PaddingValues(0.dp)
            }
        }

    /**
     * A color string set on the card style is parsed with toColorInt, which throws on an
     * unparseable value. Without one, white primary is used over content or on a dark theme, and
     * black primary otherwise.
     */
    @Composable
    fun getTitleTextStyle(theme: UiTheme.Theme): TextStyle{
        return TextStyle(
            color = titleStyle.textColor?.let { Color(it.toColorInt()) }
                ?: if (textOverContent) {
                    Color(theme.colors.white.primary)
                } else {
                    if (theme.isDark()) {
                        Color(theme.colors.white.primary)
                    } else {
                        Color(theme.colors.black.primary)
                    }
                },
            fontSize = titleStyle.textSize.sp,
            fontFamily = getFontFamily(theme, titleStyle.font),
            letterSpacing = titleStyle.letterSpacing.sp,
            lineHeight = titleStyle.lineHeight.sp
        )
    }

    /**
     * This is also true for negative margins, which textPadding treats differently from positive
     * ones.
     */
    fun isHorizontalMarginNotZero(): Boolean {
        return theme.style.marginHorizontal != 0
    }

    /**
     * This uses the same color rules as the title style, but with the secondary white and black
     * shades.
     */
    @Composable
    fun getSubHeadingTextStyle(theme: UiTheme.Theme): TextStyle{
        return TextStyle(
            color = subHeadingStyle.textColor?.let { Color(it.toColorInt()) } ?: if (textOverContent) {
                Color(theme.colors.white.secondary)
            } else {
                if (theme.isDark()) {
                    Color(theme.colors.white.secondary)
                } else {
                    Color(theme.colors.black.secondary)
                }
            },
            fontSize = subHeadingStyle.textSize.sp,
            fontFamily = getFontFamily(theme, subHeadingStyle.font),
            letterSpacing = subHeadingStyle.letterSpacing.sp,
            lineHeight = subHeadingStyle.lineHeight.sp
        )
    }

    /**
     * A null title stays null under every case setting. uppercase and lowercase use the invariant
     * locale, not the device locale.
     */
    fun getTitleWithTextCase(): String? {
        return when (titleStyle.textCase) {
            TextCaseType.UNSPECIFIED -> title
            TextCaseType.UPPERCASE -> title?.uppercase()
            TextCaseType.LOWERCASE -> title?.lowercase()
        }
    }

    fun getSubHeadingWithTextCase(): String? {
        return when (subHeadingStyle.textCase) {
            TextCaseType.UNSPECIFIED -> subHeading
            TextCaseType.UPPERCASE -> subHeading?.uppercase()
            TextCaseType.LOWERCASE -> subHeading?.lowercase()
        }
    }

    // Uses the named font resource when it exists, otherwise the theme's font
    @Composable
    private fun getFontFamily(theme: UiTheme.Theme, fontResName: String?): FontFamily {
        val context = LocalContext.current

        return if (fontResName != null) {
            val res = context.resources
            // getIdentifier returns 0 when no font resource has this name, and that case skips
            // loading it.
            val id = res.getIdentifier(fontResName, "font", context.packageName)
            val typeface: Typeface? = if (id != 0) ResourcesCompat.getFont(context, id) else null

            typeface?.let { FontFamily(it) }
                ?: (getComposeFontFamily(theme.font, StorytellerFontWeight.REGULAR) ?: FontFamily.Default)
        } else {
            (getComposeFontFamily(theme.font, StorytellerFontWeight.REGULAR) ?: FontFamily.Default)
        }
    }
}
