/*
 * Ignores the received Category and runs the owner's pendingAction, if one is set.
 */
package com.torsano.ui.pager

import com.torsano.domain.entities.Category

class CategoryCallbackCollector(
    private val owner: ClipPagerFragment
) : suspend (Category) -> Unit {
    override suspend operator fun invoke(category: Category) {
        owner.pendingAction?.invoke()
    }
}
