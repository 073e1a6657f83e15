package com.torsano.ui.common

import android.net.Uri
import android.widget.ImageView
import coil.load
import coil.transform.CircleCropTransformation

/**
 * Loads the players' images into their views.
 */
class LoadingManager {
    fun load(view: ImageView, uri: Uri, circular: Boolean = false) {
        view.load(uri) { if (circular) transformations(CircleCropTransformation()) }
    }
}
