/*
 * Compares an old and a new clip list for DiffUtil: two positions hold the same item when their
 * clip ids match, and unchanged contents when the elements are equal.
 */
package com.torsano.ui.pager

import androidx.recyclerview.widget.DiffUtil
import com.torsano.domain.clips.entities.Clip

class ClipDiffCallback(
    private val oldClips: MutableList<*>,
    private val newClips: ArrayList<*>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldClips.size

    override fun getNewListSize(): Int = newClips.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Both lists must hold Clip elements, since each element is cast before its id is read.
        return (oldClips[oldItemPosition] as Clip).id == (newClips[newItemPosition] as Clip).id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldClips[oldItemPosition] == newClips[newItemPosition]
    }
}
