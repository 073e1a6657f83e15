/*
 * Builds a plain-text send intent for a clip and opens a system chooser, registering
 * ShareClipBroadcastReceiver as its callback with a bundle describing the clip, its scope and the
 * embedded page type. shareClip resolves a collection name, asks GetSharingTextUseCase for the
 * share body, wraps it with createShareIntent, then hands off to startShareChooser.
 * startShareChooser gets the chooser title from the same use case and packs the callback extras.
 * The page type travels as raw parcel bytes from marshall, so the receiver must restore it with
 * the matching class's CREATOR.
 */
package com.torsano.device.clip.share

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.cliprefactoring.domain.providers.ClipSharingManager
import com.torsano.data.ClipScope
import com.torsano.data.platform.LoggingService
import com.torsano.device.sharing.ChooserBuilder
import com.torsano.domain.clips.share.GetSharingTextUseCase
import com.torsano.ui.common.utils.toIntentExtra
import com.torsano.ui.compose.embedded.EmbeddedClipsPageType
import com.torsano.ui.list.StorytellerSearchDelegate

internal class ClipShareHelper(
    private val context: Context,
    private val loggingService: LoggingService,
    private val getSharingTextUseCase: GetSharingTextUseCase,
    private val storytellerSearchDelegate: StorytellerSearchDelegate,
) : ClipSharingManager {
    /**
     * Opens a sharing dialog with a user-selected activity for sending a link to the clip
     */
    override suspend fun shareClip(
        clip: ClipModel,
        clipIndex: Int,
        scope: ClipScope,
        pageType: EmbeddedClipsPageType,
        clipCount: Int,
    ) {
        val clipId = clip.id
        loggingService.log("d: shareLink, clipId = $clipId, clipIndex = $clipIndex", "Storyteller")
        var collectionName = scope.collectionName()
        // A blank scope name (empty or whitespace only) falls back to the search delegate's
        // collection; startShareChooser repeats the same fallback with ifBlank.
        if (collectionName.isBlank()) {
            collectionName = storytellerSearchDelegate.collection
        }
        val clipTitle = clip.title
        // With false the result becomes the EXTRA_TEXT body; the same call with true in
        // startShareChooser produces the chooser title.
        val itemTitle = getSharingTextUseCase.execute(clip, false, collectionName)
        val sharingIntent = createShareIntent(clipTitle, itemTitle)
        startShareChooser(sharingIntent, clip, clipIndex, scope, pageType, clipCount)
    }

    /**
     * A null clipIndex or clipCount leaves ARG_CLIP_INDEX or ARG_CLIP_COUNT out of the bundle
     * instead of writing a default.
     */
    suspend fun startShareChooser(
        chooserIntent: Intent,
        clip: ClipModel,
        clipIndex: Int?,
        scope: ClipScope,
        pageType: EmbeddedClipsPageType,
        clipCount: Int?,
    ) {
        val collectionName = scope.collectionName().ifBlank { storytellerSearchDelegate.collection }
        val chooserTitle = getSharingTextUseCase.execute(clip, true, collectionName)
        // The receiver compares ARG_SCOPE_TYPE and ARG_EMBEDDED_CLIPS_PAGE_TYPE with class simple
        // names, so renaming a scope or page-type class changes what it matches; each when branch
        // smart-casts pageType so it can be passed to marshall.
        val args = bundleOf(
            scope.toIntentExtra(),
            "ARG_SCOPE_TYPE" to scope.javaClass.simpleName,
            "ARG_CLIP_ID" to clip.id,
            "ARG_CLIP_TITLE" to clip.title,
            "ARG_EMBEDDED_CLIPS_PAGE_TYPE" to pageType.javaClass.simpleName,
            "ARG_EMBEDDED_CLIPS_TYPE" to when (pageType) {
                is EmbeddedClipsPageType.ForYou -> marshall(pageType)
                is EmbeddedClipsPageType.Following -> marshall(pageType)
                is EmbeddedClipsPageType.FollowableCategories -> marshall(pageType)
            }
        )
        if (clipIndex != null) {
            args.putInt("ARG_CLIP_INDEX", clipIndex)
        }
        if (clipCount != null) {
            args.putInt("ARG_CLIP_COUNT", clipCount)
        }
        ChooserBuilder(context, chooserIntent)
            .withCallback(ShareClipBroadcastReceiver::class.java, args)
            .withTitle(chooserTitle)
            .show()
    }

    companion object {
        /**
         * Sets the title as EXTRA_SUBJECT and shareText as EXTRA_TEXT under the text/plain type;
         * it is in the companion, so it can be called without an instance.
         */
        fun createShareIntent(title: String, shareText: String): Intent =
            Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, title)
                putExtra(Intent.EXTRA_TEXT, shareText)
            }
    }
}

/**
 * Writes the parcelable with flags 0 into a pooled Parcel, copies out its bytes, then returns the
 * Parcel to the pool, so it must not be touched after recycle.
 */
private fun marshall(parcelable: Parcelable): ByteArray {
    val parcel = Parcel.obtain()
    parcelable.writeToParcel(parcel, 0)
    val bytes = parcel.marshall()
    parcel.recycle()
    return bytes
}
