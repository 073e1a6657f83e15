/*
 * Draws the clip list's two full-screen placeholders: a spinner while the feed loads, and an error
 * message whose retry button calls back into the caller. Neither holds state; the caller picks
 * which to show.
 */
package com.torsano.cliprefactoring.presentation.clip.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.torsano.R

/** The feed is loading. */
@Composable
fun ClipListLoading(indicatorColor: Color, backgroundColor: Color) {
    // The box fills the screen and paints its background first, so the spinner sits centred over a
    // solid colour.
    Box(modifier = Modifier.fillMaxSize().background(backgroundColor), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = indicatorColor)
    }
}

/** The feed could not be loaded; retry loads it again. */
@Composable
fun ClipListErrorScreen(isVisible: Boolean, onRetry: () -> Unit) {
    // Returning early emits nothing, so the caller can leave this in the tree and switch it with
    // the flag alone.
    if (!isVisible) return
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = stringResource(R.string.storyteller_clips_load_error), color = Color.White)
        TextButton(onClick = onRetry) {
            Text(text = stringResource(R.string.storyteller_clips_retry), color = Color.White)
        }
    }
}
