package com.torsano.cliprefactoring.domain.model.clip

/**
 * A category a clip leads to.
 */
data class ClipCategoryDestination(val categoryId: String, val title: String)
