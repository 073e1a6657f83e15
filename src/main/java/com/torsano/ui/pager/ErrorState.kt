/*
 * Feed state carrying a failure; toString shows only that error.
 */
package com.torsano.ui.pager

data class ErrorState(val error: Throwable) : FeedState() {

    override fun toString(): String = "Error(error=$error)"
}
