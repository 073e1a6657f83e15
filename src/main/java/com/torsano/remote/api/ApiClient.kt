/*
 * Every endpoint method goes through get or call: call adds /api and the path segments to the base
 * address, adds the non-null query values and the optional headers, and POSTs when a body is
 * given. send runs the request on the IO dispatcher and turns an error status, a failed connection
 * or an unreadable body into a Failure carrying a NetworkError. A Success carries the body decoded
 * with the shared lenient Json. downloadSubtitle alone skips the base address and decoding and
 * returns the raw body.
 */
package com.torsano.remote.api

import com.torsano.cliprefactoring.data.remote.api.ClipApiService
import com.torsano.cliprefactoring.data.remote.response.FollowCategoryStatusResponse
import com.torsano.cliprefactoring.data.remote.response.clip.ClipFeedResponse
import com.torsano.cliprefactoring.data.remote.response.clip.ClipResponse
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.data.stories.UserActivityDto
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.settings.entities.Settings
import com.torsano.remote.common.NetworkError
import com.torsano.remote.common.result.OperationResult
import com.torsano.remote.card.CardService
import com.torsano.remote.dtos.CardCollectionDto
import com.torsano.remote.dtos.HomeDto
import com.torsano.remote.dtos.SdkAdDto
import com.torsano.remote.dtos.SheetDto
import com.torsano.remote.dtos.StoryDto
import com.torsano.remote.search.SearchService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import java.io.IOException

/**
 * The SDK's API over HTTP with JSON bodies, at the address of the setting storyteller.server
 * (read when the client is created). The user's token goes in the authorization header, the clip
 * session in x-storyteller-session, the user's custom attributes as attr.<name> query parameters.
 */
class ApiClient(private val http: OkHttpClient, baseUrl: String?) : ApiService, ClipApiService, SearchService, CardService {
    /**
     * Parsed once. A missing or unparsable address leaves it null, and then every call except
     * downloadSubtitle fails at once without touching the network.
     */
    private val base: HttpUrl? = baseUrl?.toHttpUrlOrNull()

    override suspend fun getSettings() = get(Settings.serializer(), "settings")

    override suspend fun getCategories() = get(ListSerializer(Category.serializer()), "categories")

    /**
     * The categories go as one comma-joined parameter, for example ["news","sport"] as
     * categories=news,sport. An empty list still sends the parameter with an empty value.
     */
    override suspend fun getStories(categories: List<String>) =
        get(ListSerializer(StoryDto.serializer()), "stories", query = mapOf("categories" to categories.joinToString(",")))

    override suspend fun getStory(storyId: String) = get(StoryDto.serializer(), "stories", storyId)

    override suspend fun getStoryByExternalId(externalId: String) =
        get(StoryDto.serializer(), "stories", "external", externalId)

    override suspend fun getStoryByPageId(pageId: String) = get(StoryDto.serializer(), "pages", pageId, "story")

    override suspend fun getStoriesCount(categories: List<String>) =
        get(Int.serializer(), "stories", "count", query = mapOf("categories" to categories.joinToString(",")))

    override suspend fun getClipsCount(categories: List<String>) =
        get(Int.serializer(), "clips", "count", query = mapOf("categories" to categories.joinToString(",")))

    /**
     * The ids are joined in the set's iteration order.
     */
    override suspend fun getReadPages(storyIds: Set<String>, token: String) = get(
        ListSerializer(String.serializer()), "user", "read-pages",
        query = mapOf("storyIds" to storyIds.joinToString(",")), token = token
    )

    override suspend fun getClipLikes(clipIds: Set<String>, token: String) = get(
        ListSerializer(String.serializer()), "user", "clip-likes",
        query = mapOf("clipIds" to clipIds.joinToString(",")), token = token
    )

    override suspend fun getUserActivityStore(token: String) =
        get(UserActivityDto.serializer(), "user", "activity", token = token)

    /**
     * The body makes this a POST, and the server's answer is decoded as the stored
     * UserActivityDto.
     */
    override suspend fun saveUserActivityStore(store: UserActivityDto, token: String) = call(
        UserActivityDto.serializer(), listOf("user", "activity"), token = token,
        body = json.encodeToString(UserActivityDto.serializer(), store)
    )

    /**
     * With the Unit serializer the answer is read and closed but not decoded, so an empty body
     * succeeds.
     */
    override suspend fun sendInteractions(activities: List<UserActivity>, token: String) = call(
        Unit.serializer(), listOf("user", "interactions"), token = token,
        body = json.encodeToString(ListSerializer(UserActivity.serializer()), activities)
    )

    override suspend fun getSheet(sheetId: String) = get(SheetDto.serializer(), "sheets", sheetId)

    override suspend fun getCardCollection(collectionId: String, attributes: Map<String, String>, token: String) =
        get(CardCollectionDto.serializer(), "cards", collectionId, query = attributes.toQuery(), token = token)

    override suspend fun getHome(screenKey: String) = get(HomeDto.serializer(), "home", screenKey)

    override suspend fun getAds(categories: List<String>) =
        get(ListSerializer(SdkAdDto.serializer()), "ads", query = mapOf("categories" to categories.joinToString(",")))

    /**
     * Maps joined with + let later keys win, so a filter such as sort=new replaces the sort
     * argument. Attributes carry the attr. prefix, so they can't clash with plain keys.
     */
    override suspend fun searchStories(text: String, sort: String, attributes: Map<String, String>, filters: String) = get(
        ListSerializer(StoryDto.serializer()), "stories", "search",
        query = mapOf("text" to text, "sort" to sort) + filters.queryParameters() + attributes.toQuery()
    )

    /**
     * The q, page and categoryId values override any same-named entry of queryParams. A null
     * categoryId is then left out of the URL by call.
     */
    override suspend fun getClipFeed(
        collection: String,
        queryParams: LinkedHashMap<String, String>,
        query: String,
        page: Int,
        categoryId: String?,
    ) = get(
        ClipFeedResponse.serializer(), "collections", collection, "clips",
        query = queryParams + mapOf("q" to query, "page" to page.toString(), "categoryId" to categoryId)
    )

    /**
     * The feed type goes by its analytic name and the offset as text. The attributes become attr.
     * parameters and the session id a header.
     */
    override suspend fun fetchClipFeed(feedKey: ClipKey, attributes: Map<String, String>, sessionId: String, offset: Int) =
        get(
            ClipFeedResponse.serializer(), "collections", feedKey.collection, "clips",
            query = mapOf(
                "type" to feedKey.type.analyticName,
                "offset" to offset.toString(),
                "categoryId" to feedKey.categoryId
            ) + attributes.toQuery(),
            sessionId = sessionId
        )

    /**
     * A following feed is the clip feed of the Following type for the same collection.
     */
    override suspend fun fetchFollowingClips(
        collection: String,
        attributes: Map<String, String>,
        sessionId: String,
        offset: Int,
        categoryId: String?,
    ) = fetchClipFeed(ClipKey(collection, ClipKey.Type.Following, categoryId), attributes, sessionId, offset)

    override suspend fun getClip(clipId: String) = get(ClipResponse.serializer(), "clips", clipId)

    override suspend fun searchClips(
        text: String,
        sort: String,
        tag: String?,
        mode: String,
        attributes: Map<String, String>,
        sessionId: String,
        filters: String,
    ) = get(
        ClipFeedResponse.serializer(), "clips", "search",
        query = mapOf("text" to text, "sort" to sort, "tag" to tag, "mode" to mode) + filters.queryParameters() + attributes.toQuery(),
        sessionId = sessionId
    )

    override suspend fun getFollowCategoryStatus(attributes: Map<String, String>) =
        get(FollowCategoryStatusResponse.serializer(), "clips", "follow-status", query = attributes.toQuery())

    /**
     * The address is used as given, not under /api, and no token or session header is added. The
     * body is handed back unread and open, so the caller must read and close it.
     */
    override suspend fun downloadSubtitle(url: String): OperationResult<ResponseBody> {
        val target = url.toHttpUrlOrNull() ?: return OperationResult.Failure(NetworkError("Not an address: $url"))
        return send(Request.Builder().url(target).build()) { it }
    }

    /**
     * Without a body this always ends as a GET.
     */
    private suspend fun <T> get(
        serializer: KSerializer<T>,
        vararg path: String,
        query: Map<String, String?> = emptyMap(),
        token: String? = null,
        sessionId: String? = null,
    ) = call(serializer, path.toList(), query, token, sessionId)

    /**
     * A GET, or a POST of the body when there is one, to the path under /api of the server.
     */
    private suspend fun <T> call(
        serializer: KSerializer<T>,
        path: List<String>,
        query: Map<String, String?> = emptyMap(),
        token: String? = null,
        sessionId: String? = null,
        body: String? = null,
    ): OperationResult<T> {
        val url = base?.newBuilder()?.addPathSegment("api")?.apply {
            path.forEach { addPathSegment(it) }
            // Null values are skipped, so an optional parameter such as tag or categoryId is left
            // out rather than sent empty.
            query.forEach { (name, value) -> if (value != null) addQueryParameter(name, value) }
        }?.build() ?: return OperationResult.Failure(NetworkError("No server address in the setting $BASE_URL_PROPERTY"))
        // Request.Builder defaults to GET, and only a non-null body switches it to a POST of JSON.
        val request = Request.Builder().url(url).apply {
            token?.let { header("authorization", "Bearer $it") }
            sessionId?.let { header("x-storyteller-session", it) }
            body?.let { post(it.toRequestBody(JSON)) }
        }.build()
        // use closes the body once its text is read, before decoding starts.
        return send(request) { responseBody ->
            responseBody.use { it.string() }.let { text ->
                if (serializer == Unit.serializer()) {
                    @Suppress("UNCHECKED_CAST")
                    Unit as T
                } else {
                    json.decodeFromString(serializer, text)
                }
            }
        }
    }

    /**
     * execute blocks, so the request runs on the IO dispatcher and the caller's thread is not
     * held.
     */
    private suspend fun <T> send(request: Request, read: (ResponseBody) -> T): OperationResult<T> =
        withContext(Dispatchers.IO) {
            try {
                val response = http.newCall(request).execute()
                // Any non-2xx status is a failure. Its body text, if any, goes into the message,
                // and the HTTP code is kept as the error's status.
                if (!response.isSuccessful) {
                    val message = response.body?.use { it.string() }.orEmpty()
                    OperationResult.Failure(NetworkError("${response.code} ${request.url.encodedPath}: $message", response.code))
                } else {
                    OperationResult.Success(read(response.body!!))
                }
            } catch (e: IOException) {
                OperationResult.Failure(NetworkError("No answer from ${request.url.host}:${request.url.port}", cause = e))
            } catch (e: SerializationException) {
                OperationResult.Failure(NetworkError("Unreadable answer from ${request.url.encodedPath}", cause = e))
            }
        }

    /** name=value&name=value as parameters */
    private fun String.queryParameters(): Map<String, String> =
        split("&").filter { "=" in it }.associate { it.substringBefore("=") to it.substringAfter("=") }

    /**
     * Prefixes each key, for example {"team":"red"} becomes attr.team=red.
     */
    private fun Map<String, String>.toQuery(): Map<String, String> = entries.associate { "attr.${it.key}" to it.value }

    companion object {
        /** The setting (a system property) that holds the server's address, such as http://127.0.0.1:8080. */
        const val BASE_URL_PROPERTY = "storyteller.server"

        /**
         * The media type of every POST body.
         */
        private val JSON = "application/json".toMediaType()

        /**
         * Extra fields in an answer are ignored. Null properties are not written when encoding,
         * and missing nullable ones read as null. A null or unknown enum value for a property with
         * a default takes that default.
         */
        val json = Json {
            ignoreUnknownKeys = true
            explicitNulls = false
            coerceInputValues = true
        }

        /** A client at the address of the setting, whose calls pass the interceptors. */
        fun create(vararg interceptors: Interceptor): ApiClient = ApiClient(
            OkHttpClient.Builder().apply { interceptors.forEach { addInterceptor(it) } }.build(),
            System.getProperty(BASE_URL_PROPERTY)
        )
    }
}
