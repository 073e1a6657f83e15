package com.torsano.ui.pager.components.playerActions

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.ui.pager.ClipViewModel

/**
 * Synchronizes the [sheetState] with the current player actions state.
 *
 * When [enabled] is true and [visible] is true, builds a new [ActionSheetState].
 * Otherwise sets [sheetState] to null.
 */
internal class SyncActionSheetEffect(
    private val enabled: Boolean,
    private val drawable: ThemeBuilder.StorytellerResource.StorytellerDrawable,
    private val visible: State<Boolean>,
    private val count: State<Int>,
    private val captionsOn: State<Boolean>,
    private val pageState: ClipViewModel,
    private val sheetState: MutableState<ActionSheetState?>,
) {
    fun sync() {
        // Both conditions must hold. Values are read once here, so the sheet changes only on the
        // next sync.
        sheetState.value = if (enabled && visible.value) {
            ActionSheetState(
                icon = drawable,
                likeCount = count.value,
                captionsOn = captionsOn.value,
                onLikeClick = ToggleClipCountAction(pageState),
            )
        } else {
            null
        }
    }
}
