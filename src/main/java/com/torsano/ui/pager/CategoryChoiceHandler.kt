/*
 * Handles a category choice by selecting the choice's target category in the clip view model's
 * category repository. The selection happens whether or not a host exists; only when the fragment
 * has a host are the collection id, clip source and chosen category reported to it through
 * onCategoriesChanged.
 */
package com.torsano.ui.pager

import com.torsano.data.ClipScope

internal class CategoryChoiceHandler(private val owner: ClipPagerFragment) : (StringChoice) -> Unit {
    override fun invoke(choice: StringChoice) {
        val viewModel = owner.getClipViewModel()
        viewModel.clipCategoryRepository.select(choice.targetCategory)
        val host = owner.host
        if (host != null) {
            val id = (owner.collectionHolder.value as ClipScope).collectionId()
            val source = owner.clipSource.value as String
            val category = choice.targetCategory
            host.onCategoriesChanged(id, source, category)
        }
    }
}
