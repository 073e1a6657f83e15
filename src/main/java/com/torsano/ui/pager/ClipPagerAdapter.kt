/*
 * Supplies one fragment per clip to a ViewPager2. Clips with native or banner ad metadata get ad
 * fragments, and all others get a ClipInnerPagerFragment configured from the constructor flags.
 * onPagesChanged replaces the clip list, re-marks clips in modifiedClipIds as promoted, and
 * dispatches a DiffUtil result so only changed pages update. Item ids are the low 64 bits of each
 * clip's UUID. getItemId and containsItem must agree on these ids for FragmentStateAdapter to keep
 * existing page fragments across list changes. visibleClips excludes promoted clips.
 */
package com.torsano.ui.pager

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torsano.data.ClipScope
import com.torsano.data.ScopeHandle
import com.torsano.domain.clips.entities.Clip
import com.torsano.ui.common.FragmentArgsBinder
import java.util.UUID

internal class ClipPagerAdapter(

    private val scope: ClipScope,
    private val scopeHandle: ScopeHandle,
    private val isBackEnabled: Boolean,
    private val isEmbedded: Boolean,
    private val isWithinSwitcher: Boolean,
    private val disableNestedFollowableCategories: Boolean,
    private val topInsets: Int,
    fragment: ClipPagerFragment2
) : FragmentStateAdapter(fragment),
    PageListListener {

    var position: Int = 0
    var clips: List<Clip> = emptyList()

    /**
     * Ids in this set are copied with isPromoted = true on every list update, so those clips stay
     * out of visibleClips even when new data arrives unpromoted.
     */
    val modifiedClipIds = mutableSetOf<String>()

    /**
     * Tries to find an index of clip with a given ID in the adapter
     *
     * @param clipId identifier of a clip
     */
    fun indexOfClip(clipId: String): Int? {
        val index = clips.indexOfFirst { it.id == clipId }

        // indexOfFirst signals "not found" with -1, and that case is returned as null.
        return if (index == -1) {
            null
        } else {
            index
        }
    }

    override fun onPagesChanged(value: List<Clip>) {

        val updatedList = value.map { clip ->
            if (modifiedClipIds.contains(clip.id)) {
                clip.copy(isPromoted = true)
            } else {
                clip
            }
        }

        val previousList = clips
        // clips must hold the new list before dispatchUpdatesTo runs, because the pager reads
        // getItemCount and createFragment while it applies the updates.
        clips = updatedList

        val diffResult: DiffUtil.DiffResult =
            DiffUtil.calculateDiff(ClipDiffCallback(previousList, updatedList))
        diffResult.dispatchUpdatesTo(this)

    }

    /**
     * Recomputes the id of every clip on each call, so the cost is linear in the list size.
     * UUID.fromString throws IllegalArgumentException for an id that is not in UUID form.
     */
    override fun containsItem(itemId: Long): Boolean {
        return clips.map {
            (UUID.fromString(
                it.id
            ).leastSignificantBits)
        }.contains(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        val clip = clips[position]

        return when {
            // nativeAd is checked first, so a clip that has both ad types gets
            // ClipNativeAdFragment2.
            clip.adMetaData?.nativeAd != null ->
                FragmentArgsBinder.withArguments(
                    ClipNativeAdFragment2(),
                    "ARG_SCOPE_ID" to scope,
                    "ARG_CLIP" to clip
                )

            clip.adMetaData?.bannerAd != null ->
                FragmentArgsBinder.withArguments(
                    ClipNativeAdFragment(),
                    "ARG_SCOPE_ID" to scope,
                    "ARG_CLIP" to clip
                )

            else ->
                FragmentArgsBinder.withArguments(
                    ClipInnerPagerFragment(),
                    "ARG_SCOPE_ID" to scope,
                    "ARG_SCOPE_HANDLE" to scopeHandle,
                    "ARG_CLIP_ID" to clip.id,
                    "ARG_CLIP_IS_EMBEDDED" to isEmbedded,
                    "ARG_CLIP_IS_BACK_ENABLED" to isBackEnabled,
                    "ARG_IS_WITHIN_SWITCHER" to isWithinSwitcher,
                    "ARG_DISABLE_NESTED_FOLLOWABLE_CATEGORIES" to disableNestedFollowableCategories,
                    "ARG_TOP_INSETS" to topInsets
                )
        }

    }

    override fun getItemCount(): Int = clips.size

    /**
     * Retrieves an ID that uniquely identifies the item at clip object in [clips].
     * @param position index of an item in [clips]
     */
    override fun getItemId(position: Int): Long {
        // Must match the id derivation in containsItem. A clip id that does not parse as a UUID
        // throws here.
        return UUID.fromString(clips[position].id).leastSignificantBits
    }

    /**
     * Retrieve clips that are not promoted
     */
    val visibleClips: ArrayList<Clip>
        get() = clips.mapNotNull { clip ->
            clip.takeIf { !clip.isPromoted }
        } as java.util.ArrayList<Clip>
}
