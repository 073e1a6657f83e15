/*
 * Chooses a list's theme; UiTheme.activeTheme maps AUTO to the system night mode.
 */
package com.torsano.domain.entities

enum class StorytellerListViewStyle {
    AUTO,
    DARK,
    LIGHT,
}
