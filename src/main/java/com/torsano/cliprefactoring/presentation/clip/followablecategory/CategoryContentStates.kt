package com.torsano.cliprefactoring.presentation.clip.followablecategory

import com.torsano.cliprefactoring.domain.model.clip.ClipModel

/** The category's clips that the server's search found, loading until it answers. */
internal data class ClipsState(
    val clips: List<ClipModel> = emptyList(),
    val isLoading: Boolean = true,
)

/** The category's stories: the screen searches clips only, so it holds none. */
internal class StoriesState
