/*
 * Applies the app theme to native ad views. It sets a font family that keeps each view's own
 * weight and italic flag, and gives buttons rounded corners clipped to an outline.
 */
package com.torsano.modules.ads.nativead

import android.graphics.Typeface
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont.StorytellerFontWeight
import com.torsano.modules.ads.utils.RoundCornersOutlineProvider
import com.torsano.ui.compose.typefaceFromFile

internal object AdStyler {
    /**
     * With no theme font the family is the platform default. A FontFile or non-zero FontResource
     * is loaded at regular weight, and a load that returns null falls back to defaultTypeface.
     */
    fun applyFont(view: TextView, font: StorytellerResource.StorytellerFont?) {
        val base = Typeface.DEFAULT
        var regular = Typeface.create(base, Typeface.NORMAL)
        font?.also {
            val weight = StorytellerFontWeight.REGULAR
            val defaultTypeface = Typeface.create(base, weight.weight)
            regular = when (it) {
                is StorytellerResource.StorytellerFont.FontFile -> typefaceFromFile(
                    view.context,
                    it.path,
                    it.fonts,
                    weight
                )

                is StorytellerResource.StorytellerFont.FontResource -> if (it.resource != 0) {
                    ResourcesCompat.getFont(view.context, it.resource)
                        ?.let { font -> Typeface.create(font, weight.weight, false) }
                } else null
            } ?: defaultTypeface
        }
        val oldTypeface = view.typeface

        // Only the family comes from the theme; the weight and italic flag already on the view are
        // kept.
        val typeface: Typeface = Typeface.create(regular, oldTypeface.weight, oldTypeface.isItalic)

        view.typeface = typeface
    }

    fun roundCorners(button: AppCompatButton, radius: Float?) {
        // Clipping is enabled so the outline from RoundCornersOutlineProvider also cuts the
        // button's background; callers pass a radius already converted to pixels.
        button.clipToOutline = true
        button.outlineProvider = RoundCornersOutlineProvider(radius)
    }
}
