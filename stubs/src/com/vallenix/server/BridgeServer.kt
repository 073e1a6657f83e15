/*
 * Stands in for the web-view bridge's server (its sign-in, user API, error log and web app), which
 * cannot be had here. It runs on 127.0.0.1 on a free port over the data in stubs/data/xenial:
 * clients.json (client id -> secret), users.json (email -> user) and index.html (the web app).
 * Users it is sent are kept in memory for the run.
 */
package com.vallenix.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class BridgeServer(private val dataDir: File = File("stubs/data/xenial")) {
    private val clients: Map<String, String> =
        Json.parseToJsonElement(File(dataDir, "clients.json").readText()).jsonObject.mapValues { it.value.jsonPrimitive.content }
    private val users = ConcurrentHashMap<String, JsonObject>(
        Json.parseToJsonElement(File(dataDir, "users.json").readText()).jsonObject.mapValues { it.value.jsonObject }
    )
    /** access token -> the user name it was issued to ("" for a client without a user) */
    private val tokens = ConcurrentHashMap<String, String>()
    /** the error log entries received, as JSON */
    val logs: MutableList<JsonObject> = CopyOnWriteArrayList()
    private var server: HttpServer? = null

    /** The base address, such as http://127.0.0.1:41234 */
    fun start(): String {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/xenial/auth/auth/realms/spectre/protocol/openid-connect/token") { handle(it, ::token) }
        http.createContext("/xenial/api/order/user") { handle(it, ::user) }
        http.createContext("/xenial/api/event-log/logger") { handle(it, ::log) }
        http.createContext("/xenial/web") { handle(it) { exchange -> 200 to File(dataDir, "index.html").readText() } }
        http.start()
        server = http
        return "http://127.0.0.1:${http.address.port}"
    }

    fun stop() {
        server?.stop(0)
    }

    fun user(email: String): JsonObject? = users[email]

    private fun handle(exchange: HttpExchange, route: (HttpExchange) -> Pair<Int, String>) {
        val (status, body) = try {
            route(exchange)
        } catch (e: Exception) {
            400 to error(e.message ?: "bad request")
        }
        println("bridge server: ${exchange.requestMethod} ${exchange.requestURI.path} -> $status")
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("content-type", if (body.startsWith("<")) "text/html" else "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    private fun token(exchange: HttpExchange): Pair<Int, String> {
        if (exchange.requestMethod != "POST") return 405 to error("method not allowed")
        val form = exchange.requestBody.bufferedReader().readText().split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val clientId = form["client_id"]
        if (clientId == null || clients[clientId] != form["client_secret"]) return 401 to error("invalid_client")
        if (form["grant_type"] != "password") return 400 to error("unsupported_grant_type")
        // The password is never checked here, so any username, or none, gets a token, whereas an
        // OAuth 2.0 password grant rejects wrong user credentials with invalid_grant.
        val token = UUID.randomUUID().toString()
        tokens[token] = form["username"] ?: ""
        return 200 to buildJsonObject {
            put("access_token", JsonPrimitive(token))
            put("token_type", JsonPrimitive("bearer"))
            // expires_in says 300 seconds, but this stub keeps each token for the whole run and
            // accepts it for that long, while an OAuth 2.0 server refuses a token once it has
            // expired.
            put("expires_in", JsonPrimitive(300))
        }.toString()
    }

    private fun user(exchange: HttpExchange): Pair<Int, String> {
        val name = bearer(exchange) ?: return 401 to error("invalid_token")
        if (name.isEmpty()) return 403 to error("no user")
        return when {
            exchange.requestMethod == "GET" && exchange.requestURI.path.endsWith("/current") ->
                200 to (users[name] ?: buildJsonObject { put("email", JsonPrimitive(name)) }).toString()
            exchange.requestMethod == "PUT" -> {
                val sent = Json.parseToJsonElement(exchange.requestBody.bufferedReader().readText()).jsonObject
                // The user's email is the one signed in, whatever the body says.
                val stored = JsonObject(sent + ("email" to JsonPrimitive(name)))
                users[name] = stored
                200 to stored.toString()
            }
            else -> 404 to error("not found")
        }
    }

    private fun log(exchange: HttpExchange): Pair<Int, String> {
        if (exchange.requestMethod != "POST") return 405 to error("method not allowed")
        bearer(exchange) ?: return 401 to error("invalid_token")
        val entry = Json.parseToJsonElement(exchange.requestBody.bufferedReader().readText()).jsonObject
        logs.add(entry)
        println("bridge server: error log $entry")
        return 201 to ""
    }

    private fun bearer(exchange: HttpExchange): String? =
        exchange.requestHeaders.getFirst("authorization")?.removePrefix("Bearer ")?.let { tokens[it] }

    private fun error(message: String) = buildJsonObject { put("error", JsonPrimitive(message)) }.toString()
}
