package com.torsano.modules.ads.nativead

/**
 * A touch gesture on a native ad: a fling's direction, or the start of a long press.
 */
internal enum class AdTouchAction {
    UP,
    DOWN,
    LEFT,
    RIGHT,
    LongPressStarted,
}
