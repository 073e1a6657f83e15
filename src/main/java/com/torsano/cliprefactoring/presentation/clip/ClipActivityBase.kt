/*
 * Hosts the clip player screen. The companion's launch and openClipActivity pack ids and options
 * into intent extras. onCreate reads them back inside the Compose content and hands them to
 * ClipNavHostUtils.clipNavHost, and onDestroy reports scrollTileId to the caller's ResultReceiver.
 * The extra keys are shared between the writers and the reader, so renaming a key on one side
 * breaks the other. Clip collection id, clip id and opened reason must be present or composing the
 * screen throws; every other extra falls back to null or false.
 */
package com.torsano.cliprefactoring.presentation.clip

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import com.torsano.cliprefactoring.domain.providers.ClipProviderHolder
import com.torsano.cliprefactoring.presentation.clip.navigation.ClipNavHostUtils
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.ScrollTileModel
import com.torsano.ui.di.DiLocator
import com.torsano.ui.search.SearchQuery
import com.torsano.ui.tv.ClipTvActivity
import com.torsano.ui.util.ContextChecks
import kotlinx.serialization.json.Json

/**
 * onCreate and onDestroy are final, so subclasses cannot change how the extras are read or how the
 * result is sent back.
 */
abstract class ClipActivityBase : AppCompatActivity() {

    /**
     * Whatever value is assigned last before the activity is destroyed is what onDestroy wraps in
     * a ScrollTileModel; if it is never assigned, the initial value is sent.
     */
    var scrollTileId: String = ""

    final override fun onCreate(savedInstanceState: Bundle?) {
        val clipProviderHolder: ClipProviderHolder =
            DiLocator.component().clipProviderHolderProvider.get()

        super.onCreate(savedInstanceState)

        setContent {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .safeDrawingPadding(),
                contentAlignment = Alignment.TopStart,
            ) {
                // The extras are read inside the composition, so a missing required extra throws
                // while the content is being composed rather than at the start of onCreate.
                val clipCollectionId = intent.getStringExtra("ARG_CLIP_COLLECTION_ID")
                    ?: throw IllegalArgumentException("Intent missing required extra:[clipCollectionId] ARG_CLIP_COLLECTION_ID")

                val initialClipId =
                    intent.getStringExtra("ARG_CLIP_ID")
                        ?: throw IllegalArgumentException("Intent missing required extra:[clipId] ARG_CLIP_ID")

                // Only launch writes the search query, so content opened through openClipActivity
                // gets null here.
                val searchQuery = IntentCompat.getParcelableExtra(
                    intent,
                    "ARG_CLIP_SEARCH_INPUT",
                    /* clazz = */SearchQuery::class.java
                )
                // Only openClipActivity writes this extra, taking it from its initialCategory
                // parameter.
                val embeddedCategoryId = intent.getStringExtra("ARG_CLIP_EMBEDDED_CATEGORY_ID")

                val useExternalId = intent.getBooleanExtra("ARG_USE_EXTERNAL_ID", false)

                // Decoded with the same json instance that launch uses to encode it, so the
                // formats match; an absent extra leaves theme null.
                val theme = intent.getStringExtra("ARG_THEME")?.let {
                    json.decodeFromString(UiTheme.Theme.serializer(), it)
                }

                // Falls back to false when absent. A launch call never writes this extra, so it
                // turns the feature off even though openClipActivity defaults it to true.
                val isPtrEnabled = intent.getBooleanExtra("ARG_IS_PTR_ENABLED", false)

                val isSingleClip = intent.getBooleanExtra("ARG_IS_SINGLE_CLIP", false)

                val openedReason = intent.getStringExtra("ARG_OPENED_REASON")
                    ?: throw IllegalArgumentException(
                        "Intent missing required extra: [openedReason] ARG_OPENED_REASON"
                    )
                // Maps the stored string back to an entry by serializedValue; first throws
                // NoSuchElementException if no entry matches.
                val openedReasonValue =
                    OpenedReason.entries.first { openedReason == it.serializedValue }

                ClipNavHostUtils.clipNavHost(
                    clipCollectionId = clipCollectionId,
                    initialClipId = initialClipId,
                    embeddedSearchQuery = searchQuery,
                    embeddedCategoryId = embeddedCategoryId,
                    openedReason = openedReasonValue,
                    openSearchCallback = OpenSearchCallback(
                        this@ClipActivityBase,
                    ),
                    closeSearchCallback = CloseSearchCallback(
                        this@ClipActivityBase,
                    ),
                    useExternalId = useExternalId,
                    theme = theme,
                    isPtrEnabled = isPtrEnabled,
                    isSingleClip = isSingleClip,
                )
            }
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Only launch puts a receiver here; after openClipActivity this is null and nothing is
        // sent.
        val resultReceiver = IntentCompat.getParcelableExtra(
            intent,
            "ARG_RESULT_RECEIVER",
            ResultReceiver::class.java
        )
        resultReceiver?.send(
            ScrollTileModel.RESULT_CODE,
            bundleOf(
                "scroll_tile_model" to ScrollTileModel(scrollTileId)
            )
        )
    }

    companion object {
        /**
         * Shared by launch when it encodes the theme and by onCreate when it decodes it.
         */
        private val json = Json { jsonConfig() }

        /**
         * Opens the player on a collection (or its category) at a clip; the loading receiver hears
         * how the first load went. With isFetchingCollectionByExternalId the clip id is the clip's
         * external id.
         */
        fun openClipActivity(
            activity: Activity,
            id: String,
            clipId: String,
            openedReason: OpenedReason,
            loadingCheckRunnable: ResultReceiver,
            initialCategory: String? = null,
            isAnimated: Boolean = false,
            isPtrEnabled: Boolean = true,
            isSingleClip: Boolean = false,
            isFetchingCollectionByExternalId: Boolean = false,
        ) {
            // The receiver goes to the loading manager rather than into the intent, and it is
            // registered before the activity is started.
            DiLocator.component().loadingManagerProvider.get().start(loadingCheckRunnable)
            val intent = Intent(activity, ClipActivity::class.java)
                .putExtra("ARG_CLIP_COLLECTION_ID", id)
                .putExtra("ARG_CLIP_ID", clipId)
                .putExtra("ARG_CLIP_EMBEDDED_CATEGORY_ID", initialCategory)
                .putExtra("ARG_USE_EXTERNAL_ID", isFetchingCollectionByExternalId)
                .putExtra("ARG_IS_PTR_ENABLED", isPtrEnabled)
                .putExtra("ARG_IS_SINGLE_CLIP", isSingleClip)
                .putExtra("ARG_OPENED_REASON", openedReason.serializedValue)
            activity.startActivity(intent)
            // Passing 0 for both animations suppresses the transition unless the caller asked for
            // one.
            if (!isAnimated) activity.overridePendingTransition(0, 0)
        }

        /**
         * Opens the player from a list's clip tile; the receiver gets the tile to scroll to when the
         * player closes.
         */
        fun launch(
            context: Context,
            storytellerId: String,
            clipId: String,
            openedReason: OpenedReason,
            searchInput: SearchQuery?,
            resultReceiver: ResultReceiver?,
            uiTheme: UiTheme.Theme?,
        ) {
            // On a TV the tile opens the TV player, which takes no result receiver.
            if (ContextChecks.isTv(context)) {
                // The TV intent carries only the collection and clip ids, under its own keys;
                // search input, theme, opened reason and result receiver are all dropped.
                val intent = Intent(context, ClipTvActivity::class.java)
                    .putExtra("collection_id", storytellerId)
                    .putExtra("selected_clip_id", clipId)
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK, or Android throws.
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                return
            }
            // This intent writes no PTR, single-clip or external-id extras, so onCreate reads all
            // three as false.
            val intent = Intent(context, ClipActivity::class.java)
                .putExtra("ARG_CLIP_COLLECTION_ID", storytellerId)
                .putExtra("ARG_CLIP_ID", clipId)
                .putExtra("ARG_CLIP_SEARCH_INPUT", searchInput)
                .putExtra("ARG_RESULT_RECEIVER", resultReceiver)
                .putExtra("ARG_OPENED_REASON", openedReason.serializedValue)
                .putExtra("ARG_THEME", uiTheme?.let { json.encodeToString(UiTheme.Theme.serializer(), it) })
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
