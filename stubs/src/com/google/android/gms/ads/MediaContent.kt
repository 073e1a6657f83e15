/*
 * Stands in for Google Mobile Ads' ResponseInfo and MediaContent (the ads SDK is not served here):
 * the id of the answer to a request, and an ad's media (its video, if any, and the video's length).
 */
package com.google.android.gms.ads

class ResponseInfo(val responseId: String?)

class MediaContent(val videoController: VideoController, val duration: Float = 0f) {
    fun hasVideoContent() = videoController.hasVideoContent()
}
