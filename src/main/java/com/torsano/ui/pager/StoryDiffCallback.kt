/*
 * DiffUtil callback comparing an old and a new story list, treating stories as the same item by id
 * and as unchanged only when they are fully equal.
 */
package com.torsano.ui.pager

import androidx.recyclerview.widget.DiffUtil
import com.torsano.domain.entities.stories.Story

class StoryDiffCallback(
    private val old: List<Story>,
    private val new: List<Story>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = old.size
    override fun getNewListSize(): Int = new.size
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Matching ids mark the same story, so DiffUtil can report a move or change instead of a
        // removal plus an insertion.
        return old[oldItemPosition].id == new[newItemPosition].id
    }
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Stories with the same id but any differing field count as changed, so DiffUtil reports a
        // change for that position.
        return old[oldItemPosition] == new[newItemPosition]
    }
}
