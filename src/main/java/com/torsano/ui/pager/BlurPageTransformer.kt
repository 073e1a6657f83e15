/*
 * Fades, pins in place and blurs ViewPager2 pages according to their offset from the centre.
 * transformPage sets alpha and translation for pages within one width of the centre, calls
 * applyBlur with the absolute offset for pages beside the centre, and calls clearBlur on the
 * centred page. On API 31 and above applyBlur applies a RenderEffect blur to the view itself.
 * Below that, it draws the view into a bitmap, blurs that with a BlurMaskFilter and sets the
 * result as the view's background. The blurBitmap field is shared across all pages handled by one
 * transformer.
 */
package com.torsano.ui.pager

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.torsano.ui.common.clearBlur
import kotlin.math.abs

internal class BlurPageTransformer : ViewPager2.PageTransformer {

    /**
     * Reallocated in applyBlur whenever it is null or its size differs from the page being
     * blurred, so it follows the dimensions of the most recently blurred page.
     */
    var blurBitmap: Bitmap? = null

    fun View.applyBlur(normalizedBlurRadius: Float) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            when {
                normalizedBlurRadius < 0f -> this.setRenderEffect(null)

                // A page that has not been laid out yet has zero width or height, so it falls
                // through to the branch that removes any effect.
                this.width > 0 && this.height > 0 -> {
                    // The radius is 20 times the strength, clamped to 1..25. For example, 0.5
                    // gives 10, and 0.02 gives 0.4, which is raised to 1. transformPage passes at
                    // most 1, so the radius never exceeds 20 from there.
                    val blurRadius = (20 * normalizedBlurRadius).coerceIn(1f, 25f)

                    if (blurBitmap == null || blurBitmap!!.width != this.width || blurBitmap!!.height != this.height) {
                        blurBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)

                        Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
                    }

                    this.setRenderEffect(
                        RenderEffect.createBlurEffect(
                            /* radiusX = */ blurRadius,
                            /* radiusY = */ blurRadius,
                            /* edgeTreatment = */ Shader.TileMode.CLAMP
                        )
                    )
                }

                else ->
                    this.setRenderEffect(null)
            }
        } else {
            val blurRadius = (20 * normalizedBlurRadius).coerceIn(1f, 25f)

            // Older API levels have no RenderEffect, so the view's current drawing is captured and
            // blurred in software. Two new bitmaps are allocated on every call.
            val bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
            this.draw(Canvas(bitmap))

            val paint = Paint()
            paint.maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)

            val blurredBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
            Canvas(blurredBitmap).drawBitmap(bitmap, 0f, 0f, paint)

            this.background = BitmapDrawable(this.context.resources, blurredBitmap)
        }
    }

    override fun transformPage(page: View, position: Float) {

        when {
            // Outgoing page. Alpha 1 + position fades it, so -0.25 gives 0.75. translationX
            // cancels the pager's own slide, so the page fades in place instead of moving.
            position < 0 && position >= -1 -> {
                page.alpha = 1 + position
                page.translationX = -position * page.width
                page.applyBlur(normalizedBlurRadius = abs(position))
            }

            position == 0f -> {
                page.alpha = 1 - position
                page.translationX = -position * page.width
                page.clearBlur()
            }

            position > 0 && position <= 1 -> {
                page.alpha = 1 - position
                page.translationX = -position * page.width
                // The incoming page's strength is its distance from centre. At 0.3 that is 0.3, or radius 6.
                page.applyBlur(normalizedBlurRadius = abs(position))
            }

            else -> {
                // This page is off-screen.
                page.alpha = 0f
            }
        }

        // Every page passed in gets this tag, including off-screen ones, and any earlier tag is
        // replaced.
        page.tag = "modified"

    }
}
