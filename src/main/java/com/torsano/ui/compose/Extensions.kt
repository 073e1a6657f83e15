/*
 * Turns theme font settings into Android Typefaces and Compose FontFamilies, and maps gravity
 * flags to text alignment. getFontFamily reads the current Context from the composition and calls
 * the nullable-receiver getFont. That function picks a path by font kind: a font file is built
 * from assets through typefaceFromFile, and a font resource is re-weighted with Typeface.create.
 * Both paths fall back to the default typeface at the requested weight, while a null font yields
 * null.
 */
package com.torsano.ui.compose

import android.content.Context
import android.graphics.Typeface
import android.graphics.fonts.Font
import android.util.Log
import android.view.Gravity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.core.content.res.ResourcesCompat
import com.torsano.domain.entities.theme.builders.ThemeBuilder

@Composable
fun getFontFamily(
    font: ThemeBuilder.StorytellerResource.StorytellerFont?,
    weight: ThemeBuilder.StorytellerResource.StorytellerFont.StorytellerFontWeight,
): FontFamily? = font.getFont(LocalContext.current, weight)?.let { FontFamily(it) }

val Int.gravityToTitleAlignment: TextAlign
    get() = when ((this and Gravity.TOP.inv())) {
        Gravity.START -> TextAlign.Start
        Gravity.END -> TextAlign.End
        else -> TextAlign.Center
    }

/**
 * Builds a non-italic variant of this typeface at the given numeric weight.
 */
fun Typeface.getFont(weight: Int): Typeface = Typeface.create(this, weight, false)

fun ThemeBuilder.StorytellerResource.StorytellerFont?.getFont(
    context: Context,
    weight: ThemeBuilder.StorytellerResource.StorytellerFont.StorytellerFontWeight,
): Typeface? {
    // Built before the branch, so it is made even when the receiver is null and the result is
    // null.
    val defaultTypeface = Typeface.create(Typeface.DEFAULT, weight.weight, false)
    return when (this) {
        is ThemeBuilder.StorytellerResource.StorytellerFont.FontFile -> {
            typefaceFromFile(context, path, fonts, weight) ?: defaultTypeface
        }
        is ThemeBuilder.StorytellerResource.StorytellerFont.FontResource -> {
            // A resource id of 0 is treated as no font, so the lookup is skipped and the default
            // typeface is used.
            val fontResource = if (resource == 0) null else ResourcesCompat.getFont(
                context,
                resource,
            )
            fontResource?.getFont(weight.weight) ?: defaultTypeface
        }
        null -> null
    }
}

fun typefaceFromFile(
    context: Context,
    path: String,
    fonts: Map<ThemeBuilder.StorytellerResource.StorytellerFont.StorytellerFontWeight, String>,
    weight: ThemeBuilder.StorytellerResource.StorytellerFont.StorytellerFontWeight,
): Typeface? {
    // A weight missing from the map returns null, which makes the FontFile branch of getFont use
    // the default typeface.
    val fontName = fonts[weight] ?: return null
    return try {
        val font: Font = Font.Builder(context.assets, "$path/$fontName")
            .setWeight(weight.weight)
            .build()
        val fontFamily: android.graphics.fonts.FontFamily = android.graphics.fonts.FontFamily.Builder(font).build()
        Typeface.CustomFallbackBuilder(fontFamily).build()
    } catch (e: Exception) {
        // Load errors are logged and turned into null, so a bad asset falls back to the default
        // typeface instead of throwing.
        Log.e("StorytellerFontLoader", "Error loading font: $path/$fontName", e)
        null
    }
}
