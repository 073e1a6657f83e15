/*
 * Fills a circle of a fixed color centred in the draw area, with its diameter equal to the larger
 * side, so on a non-square area it overflows the shorter side.
 */
package com.torsano.cliprefactoring.presentation.clip.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal object DrawCircleBehindLambda : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        drawScope.drawCircle(
            color = Color(0xB21A1A1A),
            radius = drawScope.size.maxDimension / 2
        )
    }
}
