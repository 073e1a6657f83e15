/*
 * Draws one tab label of a switcher as a full-width, single-line row whose text is the tap target.
 * The selected flag only changes the text alpha. Taps run the given callback, and each text layout
 * result goes back to the caller through onTextLayout.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.sp

@Composable
private fun SwitcherTabContent(
    modifier: Modifier,
    horizontalArrangement: Arrangement.Horizontal,
    isSelected: Boolean,
    content: () -> Unit,
    text: String,
    density: Density,
    onTextLayout: (TextLayoutResult) -> Unit
) {
    Row (
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.Top
    ) {
        // Remembered so the same interaction source survives recomposition of the row.
        val interactionSource = remember {
            MutableInteractionSource()
        }
        // Unselected tabs draw white at 70% alpha, so only the selected tab is fully white.
        val textColor = if (isSelected) Color.White else Color.White.copy(alpha = 0.7f)


        // Only the text takes taps, not the whole row. A null indication means no ripple or press
        // highlight is drawn.
        Text(
            text = text,
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = content
                ),
            color = textColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.W600,
            letterSpacing = 0.sp,
            lineHeight = 20.sp,
            maxLines = 1,
            onTextLayout = onTextLayout
        )
    }
}
