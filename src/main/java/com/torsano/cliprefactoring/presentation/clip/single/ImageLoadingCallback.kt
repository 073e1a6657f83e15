/*
 * Wraps a no-argument callback as a listener for Coil's loading state.
 */
package com.torsano.cliprefactoring.presentation.clip.single

import coil.compose.AsyncImagePainter

/** callback for coil's state listener - Loading**/
internal class ImageLoadingCallback(private val onLoading: () -> Unit) :
    (AsyncImagePainter.State.Loading) -> Unit {
    /**
     * The loading state's contents are ignored; only the call matters.
     */
    override fun invoke(p1: AsyncImagePainter.State.Loading) = onLoading()
}
