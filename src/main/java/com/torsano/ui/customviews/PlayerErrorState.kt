package com.torsano.ui.customviews

/** Why a player stopped with an error: the network, the media source, or something else. */
sealed interface PlayerErrorState

data object NetworkErrorState : PlayerErrorState

data object SourceErrorState : PlayerErrorState

data object UnknownErrorState : PlayerErrorState
