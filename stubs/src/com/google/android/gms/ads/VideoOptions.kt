/*
 * Stands in for Google Mobile Ads' VideoOptions (the ads SDK is not served here): how an ad's video
 * starts.
 */
package com.google.android.gms.ads

class VideoOptions private constructor(val startMuted: Boolean, val customControlsRequested: Boolean) {
    class Builder {
        private var startMuted = true
        private var customControls = false

        fun setStartMuted(startMuted: Boolean) = apply { this.startMuted = startMuted }

        fun setCustomControlsRequested(requested: Boolean) = apply { customControls = requested }

        fun build() = VideoOptions(startMuted, customControls)
    }
}
