/*
 * Reads the nested followable categories flag from the ClipPagerFragment's arguments, and gives
 * false when the key is absent.
 */
package com.torsano.ui.pager

class DisableNestedCategoriesLambda(private val owner: ClipPagerFragment) : Function0<Boolean> {
  override fun invoke(): Boolean = owner.requireArguments()
    .getBoolean("ARG_DISABLE_NESTED_FOLLOWABLE_CATEGORIES", false)
}
