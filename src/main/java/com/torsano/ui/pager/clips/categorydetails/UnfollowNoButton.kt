/*
 * Text button that shows NoLabelLambda as its content and runs onClick when pressed.
 */
package com.torsano.ui.pager.clips.categorydetails

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun UnfollowNoButton( onClick: () -> Unit) {
    TextButton(onClick = onClick, content = NoLabelLambda)
}
