/*
 * Draws a caption for the TV clips player as a column of two texts. The feed title is 16sp on one
 * line. The clip title is bold 28sp on up to two lines, 20dp below it. Both texts carry test tags
 * that UI tests can find them by.
 */
package com.torsano.ui.tv

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

/**
 * The clip's title over the feed's title, in white on the dark TV screen.
 */
@Composable
fun ClipTitle(modifier: Modifier, title: String, subtitle: String) {
    Column(modifier = modifier) {
        // A feed title longer than one line is cut with an ellipsis.
        Text(
            text = subtitle,
            modifier = Modifier.testTag("Feed title"),
            color = Color.White,
            style = TextStyle(fontSize = 16.sp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The clip title may wrap once; a third line's worth of text is cut with an ellipsis.
        Text(
            text = title,
            modifier = Modifier.padding(top = 20.dp).testTag("Clip title"),
            color = Color.White,
            style = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Bold),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}
