package com.torsano.ui.compose.components.cards

import com.torsano.LoadingEvent
import com.torsano.domain.bottomsheet.entities.BottomSheetModel

/** What ActionManager reports while it carries out an action. */
sealed class ActionSideEffect {
    /** A step of loading the action's story, category or clips. */
    data class MediaLoadingEvent(val event: LoadingEvent) : ActionSideEffect()

    /** A sheet to show over the screen, with its default height. */
    data class ShowBottomSheet(val event: ClipEvent, val bottomSheetParams: Int?) : ActionSideEffect()
}

/** A sheet an action asks for. */
sealed class ClipEvent

/** An in-app link to show in a modal sheet. */
data class ClipClosedEvent(val url: String) : ClipEvent()

/** A web page to show in a sheet. */
data class BottomSheetPagerItem(val model: BottomSheetModel) : ClipEvent()
