/*
 * Clears the BlurUtils cache and returns an empty string. The holder's fragment state value must
 * be a DefaultPageItem, or the cast throws.
 */
package com.torsano.ui.pager

import com.torsano.ui.common.BlurUtils

class ClearCacheLambda(private val owner: ClipPagerFragmentHolder) : Function0<String> {
  override fun invoke(): String = (owner.fragmentState.value as DefaultPageItem).run {
    BlurUtils.clearCache()
    ""
  }
}
