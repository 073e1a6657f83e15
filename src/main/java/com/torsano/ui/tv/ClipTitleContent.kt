/*
 * A composable wrapper that passes its modifier, title and subtitle straight to ClipTitle.
 */
package com.torsano.ui.tv

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ClipTitleContent(modifier: Modifier, title: String, subtitle: String) {
    ClipTitle(modifier, title, subtitle)
}
