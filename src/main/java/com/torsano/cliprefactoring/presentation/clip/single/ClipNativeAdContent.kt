/*
 * Hosts an ad's Android view in Compose, full size over black. The factory uses the native view
 * first, then the banner view, and otherwise an empty View.
 */
package com.torsano.cliprefactoring.presentation.clip.single

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import com.torsano.domain.entities.ads.StandardAdMetaData

/** Renders the native or banner ad view full size on a black background. **/
@Composable
internal fun ClipNativeAdContent(
    nativeAd: StandardAdMetaData,
    context: Context
) {
    // AndroidView calls the factory only when it creates the view, so recompositions keep the
    // first view.
    AndroidView(
        factory = NativeOrBannerViewFactory(nativeAd, context),
        modifier = Modifier
            .background(Color.Black)
            .fillMaxSize()
    )
}
