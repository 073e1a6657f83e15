/*
 * Compares old and new page lists for DiffUtil by page id alone.
 */
package com.torsano.ui.pager

import androidx.recyclerview.widget.DiffUtil
import com.torsano.domain.entities.pages.Page

class PageDiffCallback(
    private val oldPages: List<Page>,
    private val newPages: List<Page>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldPages.size

    override fun getNewListSize(): Int = newPages.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldPages[oldItemPosition].id == newPages[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Contents are compared by id as well, so a page whose id is unchanged counts as unchanged
        // and gets no change notification, even if its other fields differ.
        return oldPages[oldItemPosition].id == newPages[newItemPosition].id
    }
}
