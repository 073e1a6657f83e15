package com.torsano.ui.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.torsano.Storyteller
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.common.bind
import com.torsano.ui.compose.embedded.StorytellerEmbeddedClipsState
import kotlinx.serialization.json.Json

/**
 * Public entry point. Every control here delegates to the embedded state, and the feed itself is
 * drawn with Compose.
 */
class StorytellerClipsFragment : Fragment() {
    
    /**
     * Created on first use, whether by the view or by a setter such as setListener, so that it is
     * never built before the fragment exists.
     */
    internal val embeddedState: StorytellerEmbeddedClipsState by lazy {
        EmbeddedClipsStateFactory(this).invoke()
    }

    /**
     * The theme is stored as a JSON string so it fits in the arguments. The configuration overload
     * passes no theme and treats any non-null open reason as a deeplink.
     */
    companion object {
        /**
         * ignoreUnknownKeys affects only decoding and makes no difference when encoding here.
         */
        internal val json = Json { ignoreUnknownKeys = true }
        /**
         * Creates a new [StorytellerClipsFragment] configured with the given parameters.
         *
         * @param collectionId The unique identifier of the collection containing the clip feed.
         * @param initialCategory The category ID to open initially.
         *
         * @param startClipId The identifier of the specific clip to open initially.
         * Pass `null` to open the feed without targeting a specific clip.
         *
         * @param topLevelBackEnabled Whether back navigation is enabled at the top level of the feed.
         *
         * @param isOpenedReasonDeeplink Whether the feed is being opened via a deeplink.
         *
         * @param theme An optional [UiTheme] to apply.
         *
         * @return A configured [StorytellerClipsFragment] instance.
         */
        fun create(
            collectionId: String,
            initialCategory: String? = null,
            startClipId: String? = null,
            topLevelBackEnabled: Boolean = false,
            isOpenedReasonDeeplink: Boolean = false,
            theme: UiTheme? = null,
        ): StorytellerClipsFragment = 
            StorytellerClipsFragment().bind(
                "ARG_CLIP_EMBEDDED_CATEGORY_ID" to initialCategory,
                "ARG_COLLECTION_ID" to collectionId,
                "ARG_CLIP_ID" to startClipId,
                "ARG_CLIP_IS_BACK_ENABLED" to topLevelBackEnabled,
                "ARG_IS_OPENED_REASON_DEEPLINK" to isOpenedReasonDeeplink,
                theme?.let { "ARG_THEME" to json.encodeToString(UiTheme.serializer(), it) },
            )

        /**
         * Convenience overload that accepts a [Storyteller.StorytellerClipCollectionConfiguration].
         */
        fun create(
            configuration: Storyteller.StorytellerClipCollectionConfiguration,
            topLevelBackEnabled: Boolean = false,
        ): StorytellerClipsFragment = create(
            collectionId = configuration.collectionId,
            initialCategory = configuration.categoryId,
            startClipId = configuration.clipId,
            topLevelBackEnabled = topLevelBackEnabled,
            isOpenedReasonDeeplink = configuration.openReason != null,
        )
    }

    /**
     * Listener for clip feed lifecycle events.
     */
    interface Listener {
        /** Called when a data load begins. */
        fun onDataLoadStarted() {}

        /** Called when a data load completes (success or failure). */
        fun onDataLoadComplete(success: Boolean, error: Error?, dataCount: Int) {}

        /** Called when the back button is pressed at the top-level clip feed. */
        fun onTopLevelBackPressed(): Boolean = false
    }

    // region — View lifecycle (framework)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the view tree's lifecycle, so it does not outlive a
            // view that is destroyed while the fragment stays on the back stack.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent { EmbeddedClipsContent(this@StorytellerClipsFragment).invoke() }
        }
    }

    // endregion


    /**
     * Set the listener for clip feed lifecycle events.
     */
    fun setListener(listener: Listener) {
        // May create the embedded state if nothing has touched it yet.
        embeddedState.setListener(listener)
    }

    /**
     * Whether the clip feed can navigate back.
     */
    val canGoBack: Boolean get() = embeddedState.canGoBack

    /**
     * Navigate back within the clip feed.
     */
    fun goBack() { embeddedState.goBack() }

    /**
     * Reload the clip feed data.
     */
    fun reloadData() { embeddedState.reloadData() }

    /**
     * Control whether the clip feed should be actively playing.
     */
    var shouldPlay: Boolean
        get() = embeddedState.shouldPlay
        set(value) { embeddedState.setShouldPlay(value) }

    /**
     * Top inset for content positioning.
     */
    var topInset: Int
        get() = embeddedState.topInset
        set(value) { embeddedState.topInset = value }

    /**
     * Bottom inset for content positioning.
     */
    var bottomInset: Int
        get() = embeddedState.bottomInset
        set(value) { embeddedState.bottomInset = value }
}
