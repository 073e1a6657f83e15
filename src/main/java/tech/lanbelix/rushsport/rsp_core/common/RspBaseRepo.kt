/*
 * Runs Retrofit requests in a coroutine scope made of the IO dispatcher and one replaceable job.
 * Each send method launches a child coroutine that awaits the given Deferred, wraps the outcome in
 * RspLiveResponse and hands it to the callback on the Main dispatcher. cancel() cancels every
 * coroutine launched so far and installs a fresh job so later requests can still start.
 */
package tech.lanbelix.rushsport.rsp_core.common

import com.google.gson.JsonObject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response
import tech.lanbelix.rushsport.rsp_core.api.RspLiveResponse
import tech.lanbelix.rushsport.rsp_core.models.response.RspBaseResponseModel
import kotlin.coroutines.CoroutineContext

open class RspBaseRepo : CoroutineScope {

    private var job: CompletableJob = Job()

    fun cancel() {
        job.cancel()
        job = Job()
    }

    /**
     * This is a getter, not a stored value, so each launch picks up whichever job is current after
     * any cancel().
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    inline fun <T : RspBaseResponseModel> sendRequest(
        restInterface: Deferred<Response<T>>,
        crossinline callback: (result: RspLiveResponse<T>) -> Unit
    ): Job {
        return launch {
            // A thrown exception becomes a failed Result instead of crashing the coroutine, while
            // an HTTP error status still arrives as a successful Response.
            val result = runCatching {
                restInterface.await()
            }
            withContext(Dispatchers.Main) {
                callback(RspLiveResponse(result = result))
            }
        }
    }

    inline fun sendRequestJson(
        restInterface: Deferred<Response<JsonObject>>,
        crossinline callback: (result: RspLiveResponse<JsonObject>) -> Unit
    ): Job {
        return launch {
            val result = runCatching {
                restInterface.await()
            }
            withContext(Dispatchers.Main) {
                callback(RspLiveResponse(result = result))
            }
        }
    }

    inline fun <T : List<Any>> sendRequestList(
        restInterface: Deferred<Response<T>>,
        crossinline callback: (result: RspLiveResponse<T>) -> Unit
    ): Job {
        return launch {
            val result = runCatching {
                restInterface.await()
            }
            withContext(Dispatchers.Main) {
                callback(RspLiveResponse(result = result))
            }
        }
    }
}
