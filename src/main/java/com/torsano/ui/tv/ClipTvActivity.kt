package com.torsano.ui.tv

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

/**
 * The clips player on a TV: one collection ("collection_id") from its clip "selected_clip_id".
 */
class ClipTvActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { ClipTvContentLambda(this) }
    }
}
