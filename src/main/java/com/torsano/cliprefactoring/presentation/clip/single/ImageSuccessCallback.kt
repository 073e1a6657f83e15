/*
 * Wraps a no-argument callback as a listener for Coil's success state.
 */
package com.torsano.cliprefactoring.presentation.clip.single

import coil.compose.AsyncImagePainter

/** callback for coil's state listener - Success**/
internal class ImageSuccessCallback(private val onSuccess: () -> Unit) :
    (AsyncImagePainter.State.Success) -> Unit {
    /**
     * The loaded result in the state is ignored; only the call matters.
     */
    override fun invoke(p1: AsyncImagePainter.State.Success) = onSuccess()
}
