package com.torsano.domain.entities.stories

/** Whether stories that were fed are loaded again by themselves, and after how long. */
data class AutoReloadConfig(
    val isAutoReloading: Boolean = false,
    val reloadDurationMs: Long = 0,
)
