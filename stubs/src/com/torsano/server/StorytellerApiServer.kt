/*
 * Stands in for the video SDK's API server (settings, categories, stories, clip feeds, search,
 * the user's read pages, likes and activity, interactions, sheets, cards, home screens, ads and
 * the media files), which cannot be had here. Searches take the search screen's contentType filter;
 * a clip search in the category mode looks for the text among the titles of the clips' categories.
 * It runs on 127.0.0.1 on a free port over the data
 * in stubs/data/storyteller: the JSON files there (a collection's feed carries the collection's theme), with "{server}" in them standing for its own
 * address, and media/ (images, a subtitle file, a web page). A call under /api needs an API key of
 * api-keys.json; the settings are settings.json with the values accounts.json gives the key's account; the
 * ads are those of ads.json placed in one of the requested categories (or in none); the user's activity is kept in memory for the run, by the token that names the user.
 */
package com.torsano.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class StorytellerApiServer(private val dataDir: File = File("stubs/data/storyteller")) {
    private var server: HttpServer? = null
    private var address = ""
    private lateinit var apiKeys: Set<String>
    private lateinit var settings: JsonObject
    private lateinit var accounts: JsonObject
    private lateinit var categories: List<JsonObject>
    private lateinit var stories: List<JsonObject>
    private lateinit var clips: List<JsonObject>
    private lateinit var collections: JsonObject
    private lateinit var sheets: List<JsonObject>
    private lateinit var cards: List<JsonObject>
    private lateinit var homes: List<JsonObject>
    private lateinit var ads: List<JsonObject>

    /** token -> the user's activity store (ReadPages, PollAnswers, Likes, ClipsViewed, TriviaQuizAnswers) */
    val users = ConcurrentHashMap<String, JsonObject>()
    /** the interactions received, as JSON */
    val interactions: MutableList<JsonObject> = CopyOnWriteArrayList()

    /** The base address, such as http://127.0.0.1:41234 */
    fun start(): String {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        address = "http://127.0.0.1:${http.address.port}"
        apiKeys = load("api-keys.json").jsonArray.map { it.jsonPrimitive.content }.toSet()
        settings = load("settings.json").jsonObject
        accounts = load("accounts.json").jsonObject
        categories = objects("categories.json")
        stories = objects("stories.json")
        clips = objects("clips.json")
        collections = load("collections.json").jsonObject
        sheets = objects("sheets.json")
        cards = objects("cards.json")
        homes = objects("home.json")
        ads = objects("ads.json")
        http.createContext("/api/") { handle(it, ::api) }
        http.createContext("/media/") { media(it) }
        http.start()
        server = http
        return address
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun load(name: String): JsonElement =
        Json.parseToJsonElement(File(dataDir, name).readText().replace("{server}", address))

    private fun objects(name: String) = load(name).jsonArray.map { it.jsonObject }

    private class Answer(val status: Int, val body: String)

    private fun ok(json: JsonElement) = Answer(200, json.toString())

    private fun error(status: Int, message: String) =
        Answer(status, buildJsonObject { put("error", JsonPrimitive(message)) }.toString())

    private fun handle(exchange: HttpExchange, route: (Request) -> Answer) {
        val answer = try {
            val key = exchange.requestHeaders.getFirst("x-storyteller-api-key")
            if (key == null || key !in apiKeys) {
                error(401, "unknown API key")
            } else {
                route(Request(exchange))
            }
        } catch (e: Exception) {
            error(400, e.message ?: "bad request")
        }
        println("storyteller server: ${exchange.requestMethod} ${exchange.requestURI} -> ${answer.status}")
        val bytes = answer.body.toByteArray()
        exchange.responseHeaders.add("content-type", "application/json")
        exchange.sendResponseHeaders(answer.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    private class Request(val exchange: HttpExchange) {
        val method: String = exchange.requestMethod
        val path: List<String> = exchange.requestURI.rawPath.removePrefix("/api/").split("/")
            .filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
        val query: Map<String, String> = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }
            .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val apiKey: String = exchange.requestHeaders.getFirst("x-storyteller-api-key").orEmpty()
        val token: String? = exchange.requestHeaders.getFirst("authorization")?.removePrefix("Bearer ")?.takeIf { it.isNotBlank() }

        fun list(name: String): List<String> = query[name].orEmpty().split(",").filter { it.isNotBlank() }

        fun body(): JsonElement = Json.parseToJsonElement(exchange.requestBody.bufferedReader().readText())
    }

    private fun api(request: Request): Answer {
        val path = request.path
        if (request.method == "POST" && path.firstOrNull() != "user") return error(405, "method not allowed")
        return when (path.firstOrNull()) {
            "settings" -> ok(JsonObject(settings + (accounts[request.apiKey]?.jsonObject ?: emptyMap())))
            "categories" -> ok(JsonArray(categories))
            "stories" -> stories(request)
            "pages" -> if (path.size == 3 && path[2] == "story") {
                stories.firstOrNull { story -> story.array("pages").any { it.jsonObject.string("id") == path[1] } }
                    ?.let(::ok) ?: error(404, "no page ${path[1]}")
            } else error(404, "not found")
            "clips" -> clips(request)
            "collections" -> if (path.size == 3 && path[2] == "clips") feed(request, path[1]) else error(404, "not found")
            "user" -> user(request)
            "sheets" -> byId(sheets, path, "sheet")
            "cards" -> byId(cards, path, "card collection")
            "home" -> byId(homes, path, "home screen")
            "ads" -> {
                val wanted = request.list("categories")
                ok(JsonArray(ads.filter { ad ->
                    val placed = ad.array("categories").map { it.jsonPrimitive.content }
                    placed.isEmpty() || wanted.isEmpty() || placed.any { it in wanted }
                }.map { JsonObject(it - "categories") }))
            }
            else -> error(404, "not found")
        }
    }

    private fun byId(items: List<JsonObject>, path: List<String>, kind: String): Answer {
        val id = path.getOrNull(1) ?: return error(404, "no $kind id")
        return items.firstOrNull { it.string("id") == id }?.let(::ok) ?: error(404, "no $kind $id")
    }

    private fun stories(request: Request): Answer {
        val path = request.path
        return when {
            path.size == 1 -> ok(JsonArray(storiesOf(request.list("categories"))))
            path[1] == "count" -> ok(JsonPrimitive(storiesOf(request.list("categories")).size))
            path[1] == "search" -> {
                val text = request.query["text"].orEmpty()
                val found = if (request.query["contentType"] == "clips") emptyList() else stories.filter { story ->
                    val words = listOf(story.string("title"), story.string("displayTitle")) +
                        story.array("pages").map { it.jsonObject.string("title") } +
                        story.array("categories").map { it.jsonObject.string("name") }
                    words.any { it?.contains(text, ignoreCase = true) == true }
                }
                ok(JsonArray(if (request.query["sort"] == "date") found.sortedByDescending { it.string("publishedAt") } else found))
            }
            path[1] == "external" && path.size == 3 ->
                stories.firstOrNull { it.string("externalId") == path[2] }?.let(::ok) ?: error(404, "no story ${path[2]}")
            else -> stories.firstOrNull { it.string("id") == path[1] }?.let(::ok) ?: error(404, "no story ${path[1]}")
        }
    }

    /** The stories in any of the categories (by id or external id), all for none. */
    private fun storiesOf(wanted: List<String>) = stories.filter { story ->
        wanted.isEmpty() || story.array("categories").any { category ->
            category.jsonObject.string("id") in wanted || category.jsonObject.string("externalId") in wanted
        }
    }

    private fun clipsOf(wanted: List<String>) = clips.filter { clip ->
        wanted.isEmpty() || clip.array("categories").any { it.jsonPrimitive.content in wanted }
    }

    private fun clips(request: Request): Answer {
        val path = request.path
        return when (path.getOrNull(1)) {
            null -> error(404, "no clip id")
            "count" -> ok(JsonPrimitive(clipsOf(request.list("categories")).size))
            "search" -> {
                val text = request.query["text"].orEmpty()
                val tag = request.query["tag"]?.takeIf { it.isNotBlank() }
                val texts = { clip: JsonObject ->
                    if (request.query["mode"] == "category") clip.array("clipCategories").map { it.jsonObject.string("title") }
                    else listOf(clip.string("description"))
                }
                val found = if (request.query["contentType"] == "stories") emptyList() else clips.filter { clip ->
                    texts(clip).any { it?.contains(text, ignoreCase = true) == true } &&
                        (tag == null || clip.array("categories").any { it.jsonPrimitive.content == tag })
                }
                val sorted = (if (request.query["sort"] == "likes") found.sortedByDescending { it.int("likeCount") } else found)
                    .map { clip -> withCollection(clip) }
                ok(feedPage(sorted, sorted.size, supportsNavigation = false, following = false))
            }
            "follow-status" -> {
                val followable = clips.flatMap { it.array("clipCategories") }.map { it.jsonObject }.distinctBy { it.string("id") }
                ok(buildJsonObject {
                    put("enabled", JsonPrimitive(followable.isNotEmpty()))
                    put("categories", JsonArray(followable))
                })
            }
            else -> clips.firstOrNull { it.string("id") == path[1] }?.let(::ok) ?: error(404, "no clip ${path[1]}")
        }
    }

    /** A found clip with the id of the first collection that holds it, where its player opens. */
    private fun withCollection(clip: JsonObject): JsonObject {
        val id = clip.string("id")
        val collection = collections.entries.firstOrNull { (_, c) -> c.jsonObject["clips"]!!.jsonArray.any { it.jsonPrimitive.content == id } }
        return if (collection == null) clip else JsonObject(clip + ("collectionId" to JsonPrimitive(collection.key)))
    }

    /**
     * One page of a collection's clips: from offset (or page * page size), of one category when
     * categoryId is given, of followable categories only for a following feed, and with q in the
     * description when q is given.
     */
    private fun feed(request: Request, collectionId: String): Answer {
        val collection = collections[collectionId]?.jsonObject ?: return error(404, "no collection $collectionId")
        val pageSize = collection.int("pageSize").coerceAtLeast(1)
        val following = request.query["type"] == "following"
        val categoryId = request.query["categoryId"]?.takeIf { it.isNotBlank() }
        val text = request.query["q"].orEmpty()
        val all = collection.array("clips").mapNotNull { id -> clips.firstOrNull { it.string("id") == id.jsonPrimitive.content } }
            .filter { clip ->
                val followable = clip.array("clipCategories").map { it.jsonObject.string("id") }
                (!following || followable.isNotEmpty()) &&
                    (categoryId == null || categoryId in followable || clip.array("categories").any { it.jsonPrimitive.content == categoryId }) &&
                    clip.string("description")?.contains(text, ignoreCase = true) == true
            }
        val offset = request.query["offset"]?.toInt() ?: ((request.query["page"]?.toInt() ?: 0) * pageSize)
        return ok(feedPage(all.drop(offset).take(pageSize), all.size, collection.bool("supportsNavigation"), following, collection["theme"]))
    }

    /** A page of clips, with the theme of its feed when it has one. */
    private fun feedPage(page: List<JsonObject>, total: Int, supportsNavigation: Boolean, following: Boolean, theme: JsonElement? = null): JsonObject {
        val digest = MessageDigest.getInstance("SHA-1").digest(JsonArray(page).toString().toByteArray())
        return buildJsonObject {
            put("checksum", JsonPrimitive(digest.joinToString("") { "%02x".format(it) }))
            put("clips", JsonArray(page))
            put("supportsNavigation", JsonPrimitive(supportsNavigation))
            put("isFollowing", JsonPrimitive(following))
            put("totalCount", JsonPrimitive(total))
            theme?.let { put("theme", it) }
        }
    }

    private fun user(request: Request): Answer {
        val token = request.token ?: return error(401, "no user token")
        val store = users[token] ?: EMPTY_STORE
        return when (request.path.getOrNull(1)) {
            "read-pages" -> {
                val pages = stories.filter { it.string("id") in request.list("storyIds") }
                    .flatMap { story -> story.array("pages").map { it.jsonObject.string("id") } }
                ok(JsonArray(store.array("ReadPages").filter { it.jsonPrimitive.content in pages }))
            }
            "clip-likes" -> {
                val wanted = request.list("clipIds")
                ok(JsonArray(store.array("Likes").filter { it.jsonPrimitive.content in wanted }))
            }
            "activity" -> if (request.method == "POST") {
                // Each list sent replaces the user's; a list left out (or null) stays as it was.
                val sent = request.body().jsonObject.filterValues { it is JsonArray }
                val stored = JsonObject(store + sent)
                users[token] = stored
                ok(stored)
            } else ok(store)
            "interactions" -> if (request.method == "POST") {
                request.body().jsonArray.forEach { interactions.add(JsonObject(it.jsonObject + ("user" to JsonPrimitive(token)))) }
                Answer(204, "")
            } else error(405, "method not allowed")
            else -> error(404, "not found")
        }
    }

    private fun media(exchange: HttpExchange) {
        val name = exchange.requestURI.path.removePrefix("/media/")
        val file = File(dataDir, "media/$name")
        val status = if (name.contains("..") || !file.isFile) 404 else 200
        println("storyteller server: ${exchange.requestMethod} ${exchange.requestURI} -> $status")
        if (status == 404) {
            exchange.sendResponseHeaders(404, -1)
        } else {
            val type = when (file.extension) {
                "png" -> "image/png"
                "vtt" -> "text/vtt"
                "html" -> "text/html"
                else -> "application/octet-stream"
            }
            exchange.responseHeaders.add("content-type", type)
            exchange.sendResponseHeaders(200, file.length())
            exchange.responseBody.use { it.write(file.readBytes()) }
        }
        exchange.close()
    }

    private fun JsonObject.string(name: String): String? = (get(name) as? JsonPrimitive)?.contentOrNull

    private fun JsonObject.int(name: String): Int = (get(name) as? JsonPrimitive)?.intOrNull ?: 0

    private fun JsonObject.bool(name: String): Boolean = string(name) == "true"

    private fun JsonObject.array(name: String): JsonArray = get(name) as? JsonArray ?: JsonArray(emptyList())

    private companion object {
        val EMPTY_STORE = JsonObject(
            listOf("ReadPages", "PollAnswers", "Likes", "ClipsViewed", "TriviaQuizAnswers").associateWith { JsonArray(emptyList()) }
        )
    }
}
