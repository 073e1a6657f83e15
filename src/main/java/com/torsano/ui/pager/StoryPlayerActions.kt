package com.torsano.ui.pager

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.torsano.R

/** The player's actions under a page: the share of the page's link. */
@Composable
fun StoryPlayerActions(fragment: StoryFragment) {
    TextButton(onClick = { StoryViewModel.of(fragment).share() }) {
        Text(stringResource(R.string.storyteller_story_share), color = Color.White)
    }
}

/** The page's web link in the player's own web view, over the story; the page waits while it shows. */
@Composable
fun StoryBottomSheet(fragment: StoryFragment) {
    val viewModel = StoryViewModel.of(fragment)
    val url by viewModel.webLink.collectAsState()
    val link = url ?: return
    WebLinkPanel(link, onClose = { viewModel.closeWebLink() })
}

/** A web link in a player's own web view under a close button (the story and clips players show their links in it). */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebLinkPanel(url: String, onClose: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth().background(Color.White)) {
        TextButton(onClick = onClose) {
            Text(stringResource(R.string.storyteller_story_close))
        }
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    webViewClient = WebViewClient()
                }
            },
            update = { it.loadUrl(url) },
            modifier = Modifier.fillMaxWidth().height(480.dp),
        )
    }
}
