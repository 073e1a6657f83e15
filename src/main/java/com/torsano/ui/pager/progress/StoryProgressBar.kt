/*
 * Draws a segmented page indicator: every setter invalidates the view, and onDraw splits the width
 * into equal segments with 2dp gaps, drawing a dim track under each and white over finished pages
 * and, while active, part of the current one.
 */
package com.torsano.ui.pager.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The story's page indicator: one segment per page; the pages before [section] are full, the
 * segment of [section] is filled to [progress] (0..1).
 */
class StoryProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var progress: Float = 0f
        set(value) { field = value; invalidate() }
    var section: Int = 0
        set(value) { field = value; invalidate() }
    var pageCount: Int = 1
        set(value) { field = value; invalidate() }
    var isActive: Boolean = false
        set(value) { field = value; invalidate() }

    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(100, 255, 255, 255) }
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    override fun onDraw(canvas: Canvas) {
        // A zero or negative page count still draws one segment and keeps the division below
        // valid.
        val count = pageCount.coerceAtLeast(1)
        val gap = resources.displayMetrics.density * 2
        // For example, 300px wide, 3 pages and density 2 give a 4px gap, so (300 - 8) / 3 ≈ 97.3px
        // per segment.
        val width = (width - gap * (count - 1)) / count
        for (i in 0 until count) {
            val left = i * (width + gap)
            canvas.drawRect(left, 0f, left + width, height.toFloat(), track)
            val filled = when {
                i < section -> 1f
                // The current segment fills only while isActive; otherwise it stays empty like
                // later pages.
                i == section && isActive -> progress.coerceIn(0f, 1f)
                else -> 0f
            }
            if (filled > 0f) canvas.drawRect(left, 0f, left + width * filled, height.toFloat(), fill)
        }
    }
}
