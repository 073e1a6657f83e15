/*
 * Wraps a no-argument callback as a listener for Coil's error state.
 */
package com.torsano.cliprefactoring.presentation.clip.single

import coil.compose.AsyncImagePainter

/** callback for coil's state listener - Error**/
internal class ImageErrorCallback(private val onError: () -> Unit) :
    (AsyncImagePainter.State.Error) -> Unit {
    /**
     * The error state and its details are ignored.
     */
    override fun invoke(p1: AsyncImagePainter.State.Error) = onError()
}
