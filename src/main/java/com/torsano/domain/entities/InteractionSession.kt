/*
 * Pairs a total duration with a page count; EMPTY holds zeros.
 */
package com.torsano.domain.entities

data class InteractionSession(val totalDuration: Float, val pageCount: Int) {
    companion object {
        internal val EMPTY = InteractionSession(0f, 0)
    }
}
