/*
 * Shows a centred message and a single text button over the whole area. The button hands FOR_YOU
 * to onClick, and the caller decides what that key opens.
 */
package com.torsano.ui.compose.components.clips

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.torsano.R
import com.torsano.data.settings.theme.SettingsTheme
import com.torsano.domain.entities.theme.builders.UiTheme

/** A feed with nothing to show (no followed categories yet): a button leads on to the For you feed. */
@Composable
fun EmptyContentScreen(
    buttons: UiTheme.Theme.Buttons,
    onClick: (String) -> Unit,
    settingsTheme: SettingsTheme?,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Both texts are white whatever the theme.
        Text(text = stringResource(R.string.storyteller_clips_following_empty), color = Color.White)
        TextButton(onClick = { onClick(FOR_YOU) }) {
            Text(text = stringResource(R.string.storyteller_clips_for_you), color = Color.White)
        }
    }
}

/**
 * The key the button passes to onClick.
 */
private const val FOR_YOU = "forYou"
