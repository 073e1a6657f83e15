package com.torsano.ui.pager

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.ads.StorytellerStandardAd
import com.torsano.domain.entities.pages.Page
import com.torsano.ui.common.LoadingManager

/**
 * The pages of a story: an image page shows its image; a video page shows the player's view,
 * tagged with the page id, under its play card; a native or banner ad page shows the ad's own view.
 */
class StoryAdapter(
    private val loadingManager: LoadingManager,
    private val storyId: String?,
    private val mode: PlaybackMode,
    private val fragment: StoryFragment,
) : RecyclerView.Adapter<StoryAdapter.PageHolder>() {

    private var pages: List<Page> = emptyList()

    fun submit(newPages: List<Page>) {
        if (newPages == pages) return
        pages = newPages
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = pages.size

    override fun getItemViewType(position: Int): Int = when {
        pages[position].isNativeAd || pages[position].isBannerAd -> AD
        pages[position].isVideo() -> VIDEO
        else -> IMAGE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val frame = FrameLayout(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        val image = ImageView(parent.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        frame.addView(image, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val video = if (viewType == VIDEO) {
            PlayerView(parent.context).apply { useController = false }
                .also { frame.addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)) }
        } else {
            null
        }
        return PageHolder(frame, image, video)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val page = pages[position]
        holder.itemView.tag = "page-${page.id}"
        holder.image.contentDescription = page.title
        val picture = if (page.isVideo()) page.playCardUri else page.uri
        if (picture.toString().isNotEmpty()) loadingManager.load(holder.image, picture)
        holder.video?.tag = page.id
        if (page.isNativeAd || page.isBannerAd) {
            val frame = holder.itemView as FrameLayout
            frame.removeViews(1, frame.childCount - 1)
            val adView = when (val standardAd = fragment.getPagerController().adOf(page)?.standardAd) {
                is StorytellerStandardAd.NativeStandardAd -> standardAd.nativeAdView
                is StorytellerStandardAd.BannerStandardAd -> standardAd.bannerAdView
                null -> return
            }
            (adView.parent as? ViewGroup)?.removeView(adView)
            (holder.itemView as FrameLayout).addView(
                adView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT),
            )
        }
    }

    class PageHolder(view: FrameLayout, val image: ImageView, val video: PlayerView?) : RecyclerView.ViewHolder(view)

    private companion object {
        const val IMAGE = 0
        const val VIDEO = 1
        const val AD = 2
    }
}
