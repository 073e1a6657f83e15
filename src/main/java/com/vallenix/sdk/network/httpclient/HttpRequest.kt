package com.vallenix.sdk.network.httpclient

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.serialization.json.Json

/**
 * Only values are encoded, keys go in as given; an empty map gives an empty string.
 */
internal fun Map<String, Any>.getQuery(): String =
    this.map { "${it.key}=${it.value.getUrlEncoded()}" }.joinToString("&")

/**
 * Form-style encoding turns a space into "+" rather than "%20".
 */
fun Any.getUrlEncoded(): String = URLEncoder.encode(this.toString(), "UTF-8")

/**
 * One HTTP call over HttpURLConnection, run on the executor; the callback gets the response on
 * the executor's thread. Parameters go in the query of a GET and form-encoded in the body of the
 * other methods, unless a body is given.
 */
internal class HttpRequest(
    private val url: String,
    private val method: Method = Method.GET,
    private val headers: Map<String, String> = emptyMap(),
    private val params: Map<String, Any> = emptyMap(),
    private val body: String? = null,
    private val executorService: ExecutorService = Executors.newCachedThreadPool(),
) {
    fun response(callback: (HttpResponse) -> Unit) {
        executorService.execute { callback(execute()) }
    }

    private fun execute(): HttpResponse {
        val response = HttpResponse()
        var connection: HttpURLConnection? = null
        try {
            val query = params.takeIf { it.isNotEmpty() }?.getQuery()
            val target = if (method == Method.GET && query != null) "$url?$query" else url
            val payload = body ?: query.takeIf { method != Method.GET }
            connection = (URL(target).openConnection() as HttpURLConnection).apply {
                requestMethod = method.value
                connectTimeout = TIMEOUT_MS
                readTimeout = TIMEOUT_MS
                headers.forEach { (name, value) -> setRequestProperty(name, value) }
            }
            payload?.let {
                connection.doOutput = true
                connection.outputStream.use { out -> out.write(it.toByteArray(Charsets.UTF_8)) }
            }
            response.responseCode = connection.responseCode
            response.success = response.responseCode in 200..299
            val stream = if (response.success) connection.inputStream else connection.errorStream
            response.body = stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }
        } catch (e: IOException) {
            response.success = false
            response.exception = e
        } finally {
            connection?.disconnect()
        }
        return response
    }

    companion object {
        private const val TIMEOUT_MS = 15_000

        /** Reads the server's JSON, skipping the keys the models do not hold. */
        val json = Json { ignoreUnknownKeys = true }
    }
}
