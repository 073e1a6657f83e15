package com.torsano.cliprefactoring.presentation.clip.single

import androidx.compose.runtime.Composable

/** Renders the clip overlay for the given state **/
@Composable
internal fun ClipOverlayContent(
    state: ClipOverlayState,
    enabled: Boolean,
    onClick: () -> Unit,
) {ClipOverlay(state, enabled, onClick) }
