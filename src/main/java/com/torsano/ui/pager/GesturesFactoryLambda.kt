/*
 * Creates a gesture detector on the fragment's root view; requireView throws when the view does
 * not exist yet.
 */
package com.torsano.ui.pager

import com.torsano.ui.pager.gestures.ClipGestureDetector

class GesturesFactoryLambda(private val fragment: StoryFragment) : () -> ClipGestureDetector {
  override fun invoke(): ClipGestureDetector {
    return ClipGestureDetector(fragment.requireView(), fragment.loggingService)
  }
}
