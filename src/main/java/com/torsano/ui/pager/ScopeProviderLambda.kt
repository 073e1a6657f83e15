/*
 * Returns the fragment's scope key, read fresh on each call.
 */
package com.torsano.ui.pager

class ScopeProviderLambda(private val fragment: StorytellerClipsFragmentOld) : () -> Any? {
    override fun invoke(): Any? {
        return fragment.scope.key()
    }
}
