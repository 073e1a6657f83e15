package com.torsano.cliprefactoring.presentation.clip.single

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Renders a play card with the given text, state and click handlers
@Composable
internal fun ActionButtonContent(
    text: String,
    enabled: Boolean,
    selected: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
    onLongClick: () -> Unit
) {
    // Every argument goes to PlayCard unchanged and in the same order; nothing is held here.
    PlayCard(text, enabled, selected, modifier, onClick, onLongClick)
}
