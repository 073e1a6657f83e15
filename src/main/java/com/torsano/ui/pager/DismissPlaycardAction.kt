/*
 * Hides the playcard by passing false to setPlaycardVisible on the fragment's lazily obtained view
 * model.
 */
package com.torsano.ui.pager

internal class DismissPlaycardAction (private val owner : StoryFragment) : () -> Unit
{
    override fun invoke() {
        owner.viewModel.value.setPlaycardVisible(false)
    }
}
