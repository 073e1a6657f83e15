package tech.lanbelix.kero.sdk.data.service.api

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

/**
 * Calls the game's server: JSON bodies in the request/response models of this package's siblings.
 * A path is resolved against the server address given by the setting; a full URL (as the init
 * answer hands out) is taken as it is. A non-2xx answer throws with the server's error text.
 */
class KeroApi(private val baseUrl: () -> String) {
    internal val json = Json { ignoreUnknownKeys = true }

    @Volatile
    var token: String? = null

    internal suspend fun <T> get(path: String, answer: DeserializationStrategy<T>): T =
        json.decodeFromString(answer, call("GET", path, null))

    internal suspend fun <B, T> post(path: String, body: B, request: SerializationStrategy<B>, answer: DeserializationStrategy<T>): T =
        json.decodeFromString(answer, call("POST", path, json.encodeToString(request, body)))

    /** The raw answer, for callers that parse it with another library. */
    internal suspend fun getText(path: String): String = call("GET", path, null)

    private suspend fun call(method: String, path: String, body: String?): String = withContext(Dispatchers.IO) {
        val url = if (path.startsWith("http")) URL(path) else URL(baseUrl().trimEnd('/') + "/" + path.trimStart('/'))
        val connection = url.openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            token?.let { connection.setRequestProperty("Authorization", "Token $it") }
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            val code = connection.responseCode
            if (code !in 200..299) {
                val error = connection.errorStream?.bufferedReader()?.use { it.readText() }
                throw IOException("$method $url: $code ${error.orEmpty()}")
            }
            connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }
}
