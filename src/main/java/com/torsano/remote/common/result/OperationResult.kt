package com.torsano.remote.common.result

/**
 * The outcome of a call to the SDK's API: its data, or the error it failed with.
 */
sealed class OperationResult<out T> {
    data class Success<out T>(val data: T) : OperationResult<T>()

    data class Failure(val error: Throwable) : OperationResult<Nothing>()

    // Returns the payload of a success, or null for a failure.
    fun getSuccessData(): T? = when (this) {
        is Success -> data
        is Failure -> null
    }
}
