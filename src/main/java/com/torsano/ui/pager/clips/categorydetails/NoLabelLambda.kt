/*
 * Row-scoped button content that shows a "No" label in DialogButtonTextColor with the theme's
 * labelLarge typography.
 */
package com.torsano.ui.pager.clips.categorydetails

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val NoLabelLambda: @Composable RowScope.() -> Unit = {
  Text("No", color = DialogButtonTextColor, style =  MaterialTheme.typography.labelLarge)
}
