package com.vallavel.alliance.components.actionbar

/**
 * What the action bar of a toolbar activity shows.
 */
class ActionbarViewModel {
    enum class ToolbarState {
        /** the screen's title only */
        TITLE,
        /** no action bar */
        HIDDEN
    }
}
