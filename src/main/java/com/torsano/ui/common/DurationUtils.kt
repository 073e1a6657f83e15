package com.torsano.ui.common

/**
 * Durations of the SDK's content. Clip durations come from the server in whole seconds.
 */
object DurationUtils {
    fun toSeconds(duration: Int?): Long? = duration?.toLong()
}
