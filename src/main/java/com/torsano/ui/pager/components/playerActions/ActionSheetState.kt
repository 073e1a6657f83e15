package com.torsano.ui.pager.components.playerActions

import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerDrawable

/** A player action as drawn: its icon, its count (a negative count is not shown) and its click. */
class ActionSheetState(val icon: StorytellerDrawable?, val count: Int, val onClick: () -> Unit)
