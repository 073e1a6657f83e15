/*
 * Reads the holder's fragment state value, then clears the blur cache and returns an empty string.
 */
package com.torsano.ui.pager

import com.torsano.ui.common.BlurUtils

class ClearStateLambda(private val holder: ClipPagerFragmentHolder) : () -> String {
  override fun invoke(): String {
    holder.fragmentState.value.javaClass
    BlurUtils.clearCache()
    return ""
  }
}
