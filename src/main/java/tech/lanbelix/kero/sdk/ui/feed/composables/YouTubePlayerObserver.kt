/*
 * Copies each lifecycle event of any owner it is registered on into a Compose MutableState, so
 * readers recompose on every event.
 */
package tech.lanbelix.kero.sdk.ui.feed.composables

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class YouTubePlayerObserver(private val state: MutableState<Lifecycle.Event>) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        state.value = event
    }
}
