/*
 * Text button that shows YesLabelLambda as its content and runs onClick when pressed.
 */
package com.torsano.ui.pager.clips.categorydetails

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun UnfollowYesButton( onClick: () -> Unit) {
    TextButton(onClick = onClick, content = YesLabelLambda)
}
