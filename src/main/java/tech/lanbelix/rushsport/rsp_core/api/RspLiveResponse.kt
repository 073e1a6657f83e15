/*
 * Turns the outcome of a Retrofit call into either a model or an error, and reports which of the
 * two, if any, it holds.
 */
package tech.lanbelix.rushsport.rsp_core.api

import retrofit2.Response
import status.ResponseType

class RspLiveResponse<T>(result: Result<Response<T>>) {

    companion object {
        fun <T> wrap(response: T): RspLiveResponse<T> {
            // Wraps a value that is already at hand as a successful Retrofit response, so it takes
            // the same path as a network result.
            val result = runCatching { Response.success(response) }
            return RspLiveResponse(result)
        }
    }

    var model: T? = null
    var error: Throwable? = null

    init {
        // A failed result becomes the error; otherwise the response itself is inspected
        result.exceptionOrNull()
            ?.let { this.error = it }
            ?: handleResponse(result.getOrThrow())
    }

    private fun handleResponse(response: Response<T>) {
        if (response.isSuccessful) {
            this.model = response.body()
        } else {
            // The error body's text, when there is one, becomes the error message.
            this.error = Throwable(response.errorBody()?.string() ?: "Undefined error")
        }
    }

    fun clear() {
        this.model = null
        this.error = null
    }

    val type: ResponseType
        get() {
            // The model is checked first, so SUCCESS wins if both are set. A successful response
            // with a null body reads as EMPTY, and so does any instance after clear().
            return when {
                model != null -> ResponseType.SUCCESS
                error != null -> ResponseType.ERROR
                else -> ResponseType.EMPTY
            }
        }
}
