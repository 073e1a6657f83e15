package com.torsano.ui.compose.components.cards

import com.torsano.data.ClipScope
import com.torsano.domain.entities.Action
import com.torsano.domain.entities.OpenedReason

/** A wrapper that names the clips scope its web links open in. */
interface ScopeProvider {
    val scope: ClipScope
}

/** An action with where it came from, as ActionManager carries it out. */
sealed class ActionWrapper {
    abstract val action: Action
    abstract val openedReason: OpenedReason

    /** The action of a tapped card. */
    data class Card(override val action: Action, val target: ClipScope) : ActionWrapper(), ScopeProvider {
        override val openedReason: OpenedReason get() = OpenedReason.CARD
        override val scope: ClipScope get() = target
    }
}
