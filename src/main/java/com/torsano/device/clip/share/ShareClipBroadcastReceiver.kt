/*
 * Handles the chooser callback set up by ClipShareHelper: it rebuilds the clip scope and embedded
 * page type from the intent extras. It then passes them, with the intent, to a ShareClipCallback
 * run through the component registry. If either piece cannot be restored, onReceive returns
 * without doing anything. The page type's simple name selects which class's CREATOR
 * readEmbeddedClipsType uses to unmarshall the bytes.
 */
package com.torsano.device.clip.share

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.torsano.data.ClipScope
import com.torsano.data.ScopeHandle
import com.torsano.ui.common.utils.ParcelUtils
import com.torsano.ui.common.utils.scopeFromIntent
import com.torsano.ui.compose.embedded.EmbeddedClipsPageType
import com.torsano.ui.di.DiLocator

internal class ShareClipBroadcastReceiver : BroadcastReceiver() {
    private val logger = ScopeHandle("ClipShareBroadcastReceiver")
    override fun onReceive(context: Context?, intent: Intent) {
        val scopeType = intent.getStringExtra("ARG_SCOPE_TYPE")
        val pageType = intent.getStringExtra("ARG_EMBEDDED_CLIPS_PAGE_TYPE")
        // scopeFromIntent gets the scope type name that ClipShareHelper wrote; a null result ends
        // handling.
        val scope: ClipScope = intent.scopeFromIntent(scopeType) ?: return
        // Names come from pageType.javaClass.simpleName, so for example "Following" selects
        // Following's CREATOR; an unknown name or a failed restore gives null and stops handling.
        val type: EmbeddedClipsPageType = (if (pageType == EmbeddedClipsPageType.ForYou::class.java.simpleName) {
            intent.readEmbeddedClipsType<EmbeddedClipsPageType.ForYou>()
        } else if (pageType == EmbeddedClipsPageType.Following::class.java.simpleName) {
            intent.readEmbeddedClipsType<EmbeddedClipsPageType.Following>()
        } else if (pageType == EmbeddedClipsPageType.FollowableCategories::class.java.simpleName) {
            intent.readEmbeddedClipsType<EmbeddedClipsPageType.FollowableCategories>()
        } else {
            null
        }) ?: return
        // The receiver has a no-argument constructor, so it looks up its dependencies from
        // DiLocator each time a broadcast arrives.
        val dependencies = DiLocator.appComponent().componentRegistryProvider.get()
        dependencies.use(logger, scope, ShareClipCallback(intent, scope, type))
    }
}

/**
 * Reads the marshalled page type from the intent; a missing extra throws, any failure while
 * restoring it yields null.
 */
private inline fun <reified T : Parcelable> Intent.readEmbeddedClipsType(): T? {
    val bytes = getByteArrayExtra("ARG_EMBEDDED_CLIPS_TYPE")
        ?: throw IllegalArgumentException("Intent missing required extra:[embeddedClipsType] ARG_EMBEDDED_CLIPS_TYPE")
    return try {
        // CREATOR is read as a static field via get(null); the exception thrown here is inside the
        // try, so it is caught below and becomes null rather than escaping.
        val creator = T::class.java.getDeclaredField("CREATOR").get(null) as? Parcelable.Creator<*>
            ?: throw IllegalArgumentException("Could not access CREATOR field in class ${T::class.simpleName}")
        val parcel = ParcelUtils.unmarshall(bytes)
        val value = creator.createFromParcel(parcel) as T?
        parcel.recycle()
        // A wrong type fails the checked reified cast, and a null creator result fails here; both
        // end in the catch as null.
        value!!
    } catch (e: Exception) {
        null
    }
}
