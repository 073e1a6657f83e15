package com.torsano.ui.bottomsheet

/**
 * How high a bottom sheet stands: half the screen or all of it.
 */
enum class BottomSheetSize {
    HALF,
    FULL,
}
