/*
 * Supplies the clip repository from the view model's category repository each time it is invoked.
 */
package com.torsano.ui.pager

class ClipRepositoryProvider(
    private val dataHolder: ClipPagerViewModel2,
) : () -> ClipRepository2 {
    override fun invoke(): ClipRepository2 {
        return dataHolder.clipCategoryRepository.clipRepository()
    }
}
