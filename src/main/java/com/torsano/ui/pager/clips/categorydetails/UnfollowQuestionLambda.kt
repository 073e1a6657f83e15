/*
 * Composable content that shows the unfollow confirmation question in white text with the current
 * theme's headlineSmall typography.
 */
package com.torsano.ui.pager.clips.categorydetails

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val UnfollowQuestionLambda: @Composable () -> Unit = {
  Text(text = "Are you sure you want to unfollow?", color = Color.White, style = MaterialTheme.typography.headlineSmall)
}
