// Stands in for the game's server (its HTTP API and its live MQTT messages): a local JDK
// HttpServer on 127.0.0.1 that answers the request/response models of tech.lanbelix.kero.sdk.data
// from the JSON files under stubs/data/kero and streams live messages, one JSON object per line.
package tech.lanbelix.kero.stub

import app.KeroApp
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

class KeroServerStandIn(private val dataDir: File = File(System.getProperty("kero.stub.data", "stubs/data/kero"))) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val players = ConcurrentHashMap<String, JSONObject>()
    private val users = ConcurrentHashMap<String, JSONObject>()
    private val usedBonuses = ConcurrentHashMap.newKeySet<Int>()
    private val streams = CopyOnWriteArrayList<LinkedBlockingQueue<String>>()
    private val markets by lazy { JSONArray(data("active_markets.json")) }

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    /** Live streams open now. */
    val openStreams: Int get() = streams.size

    init {
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "kero-stand-in").apply { isDaemon = true } }
        server.createContext("/") { exchange ->
            try {
                route(exchange)
            } catch (e: Exception) {
                reply(exchange, 500, JSONObject().put("error", e.toString()).toString())
            }
        }
    }

    /** Starts serving and points the game's setting at this server. */
    fun start(): KeroServerStandIn {
        server.start()
        System.setProperty(KeroApp.SERVER_URL_PROPERTY, url)
        return this
    }

    fun stop() {
        streams.forEach { it.offer(CLOSE) }
        server.stop(0)
    }

    /** Sends a live message to every open stream; a market message also changes the active markets. */
    fun publish(message: JSONObject) {
        apply(message)
        streams.forEach { it.offer(message.toString()) }
    }

    private fun apply(message: JSONObject) {
        if (message.getString("message_type") != "market") return
        synchronized(markets) {
            (0 until markets.length()).firstOrNull { markets.getJSONObject(it).getInt("id") == message.getInt("id") }
                ?.let { markets.remove(it) }
            if (message.getString("last_action") == "published") markets.put(JSONObject(message.toString()))
        }
    }

    private fun route(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/')
        when (path) {
            "init" -> reply(exchange, 200, data("init.json").replace("{base}", url))
            "active_markets" -> reply(exchange, 200, synchronized(markets) { markets.toString() })
            "meta_info", "mobile_config", "nearest_event", "jackpot_prizes", "event_bonuses" ->
                reply(exchange, 200, data("$path.json"))
            "user/external_login" -> login(exchange)
            "user/main_info" -> signedIn(exchange) { user ->
                user.put("main_info", body(exchange))
                reply(exchange, 200, "{}")
            }
            "wallet" -> signedIn(exchange) { reply(exchange, 200, data("wallet.json")) }
            "bonuses/use" -> useBonus(exchange)
            "mqtt" -> stream(exchange)
            else -> reply(exchange, 404, JSONObject().put("detail", "Not found").toString())
        }
    }

    /** One player per external id; each sign-in hands out a new token. */
    private fun login(exchange: HttpExchange) {
        val request = body(exchange)
        val externalId = request.getString("external_id")
        val user = synchronized(players) {
            players.getOrPut(externalId) { JSONObject(data("user.json")).put("id", players.size + 1).put("partner_id", externalId) }
        }
        val token = UUID.randomUUID().toString()
        users[token] = user
        reply(exchange, 200, JSONObject().put("status", true).put("user", JSONObject(user.toString()).put("token", token)).toString())
    }

    private fun useBonus(exchange: HttpExchange) = signedIn(exchange) {
        val id = body(exchange).getInt("bonus_id")
        val bonuses = JSONArray(data("event_bonuses.json"))
        val known = (0 until bonuses.length()).any { bonuses.getJSONObject(it).getInt("id") == id }
        when {
            !known -> reply(exchange, 404, JSONObject().put("detail", "No such bonus").toString())
            !usedBonuses.add(id) -> reply(exchange, 400, JSONObject().put("detail", "Bonus already used").toString())
            else -> reply(exchange, 200, "{}")
        }
    }

    /** The live stream: the messages of mqtt.json first, then whatever is published. */
    private fun stream(exchange: HttpExchange) {
        val queue = LinkedBlockingQueue<String>()
        val messages = JSONArray(data("mqtt.json"))
        (0 until messages.length()).map { messages.getJSONObject(it) }.forEach { message ->
            apply(message)
            queue.offer(message.toString())
        }
        streams.add(queue)
        try {
            exchange.responseHeaders.add("Content-Type", "application/x-ndjson")
            exchange.sendResponseHeaders(200, 0)
            exchange.responseBody.use { out ->
                while (true) {
                    val line = queue.poll(500, TimeUnit.MILLISECONDS) ?: ""
                    if (line == CLOSE) break
                    // an empty line keeps the stream alive and finds a client that has gone
                    out.write((line + "\n").toByteArray())
                    out.flush()
                }
            }
        } catch (e: IOException) {
            // the client closed the stream
        } finally {
            streams.remove(queue)
        }
    }

    private fun signedIn(exchange: HttpExchange, answer: (JSONObject) -> Unit) {
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Token ")
        val user = token?.let { users[it] }
        if (user == null) reply(exchange, 401, JSONObject().put("detail", "Not signed in").toString()) else answer(user)
    }

    private fun data(name: String): String = File(dataDir, name).readText()

    private fun body(exchange: HttpExchange): JSONObject = JSONObject(exchange.requestBody.readBytes().decodeToString())

    private fun reply(exchange: HttpExchange, code: Int, text: String) {
        val bytes = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private companion object {
        const val CLOSE = "\u0000close"
    }
}
