package com.torsano.domain.entities

/**
 * Why a story, clip or sheet was dismissed; serializedValue is the analytics form.
 */
enum class ClosedReason(val serializedValue: String) {
    BACK_BUTTON_TAPPED("backButtonTapped"),
    CLOSE_BUTTON_TAPPED("closeButtonTapped"),
    COMPLETED_LAST("completedLast"),
    GESTURE("gesture"),
    GESTURE_FIRST("gestureFirst"),
    GESTURE_LAST("gestureLast"),
    NAV_BUTTON_TAPPED("navButtonTapped"),
    SKIPPED_LAST("skippedLast"),
}
