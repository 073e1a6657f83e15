/*
 * Tracks the connection's state in a state flow and hands each non-blank line to a shared flow.
 * Every connect and disconnect bumps a generation counter. A reader thread checks its captured
 * generation before changing anything, so a stale thread never marks a newer connection CONNECTED
 * or resets it to DISCONNECTED.
 */
package mqtt

import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

enum class MqttClientState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED;

    fun isConnected(): Boolean = this == CONNECTED
}

/**
 * The live connection to the game's server: one long-lived HTTP stream that carries one JSON
 * message per line. connect() returns at once and opens the stream on its own thread;
 * disconnect() closes it.
 */
class MqttClient(private val url: () -> String) {
    private val state = MutableStateFlow(MqttClientState.DISCONNECTED)
    /**
     * Keeps no replay. A line emitted while nothing collects is lost, and tryEmit also drops a
     * line once 64 lines wait unread.
     */
    private val lines = MutableSharedFlow<String>(extraBufferCapacity = 64)
    private var connection: HttpURLConnection? = null
    private var generation = 0

    val states: StateFlow<MqttClientState> get() = state
    val messages: SharedFlow<String> get() = lines

    fun getState(): MqttClientState = state.value

    @Synchronized
    fun connect() {
        // A connect while already connecting or connected does nothing, so at most one reader
        // thread is current.
        if (state.value != MqttClientState.DISCONNECTED) return
        state.value = MqttClientState.CONNECTING
        val current = ++generation
        thread(isDaemon = true, name = "kero-mqtt") { read(current) }
    }

    @Synchronized
    fun disconnect() {
        // Bumping first makes the running reader's checks fail, so its finally block leaves state
        // and connection alone.
        generation++
        connection?.disconnect()
        connection = null
        state.value = MqttClientState.DISCONNECTED
    }

    private fun read(current: Int) {
        try {
            val opened = URL(url()).openConnection() as HttpURLConnection
            // Zero disables the read timeout, so a quiet stream stays open.
            opened.readTimeout = 0
            synchronized(this) {
                // disconnect() ran while the connection was opening. Close it and stop without
                // touching the state.
                if (current != generation) return opened.disconnect()
                connection = opened
            }
            opened.inputStream.bufferedReader().use { reader ->
                if (opened.responseCode != 200) return
                synchronized(this) { if (current == generation) state.value = MqttClientState.CONNECTED }
                while (true) {
                    val line = reader.readLine() ?: break
                    if (line.isNotBlank()) lines.tryEmit(line)
                }
            }
        } catch (e: Exception) {
            // the stream closed or could not be opened: the state below tells it
        } finally {
            synchronized(this) {
                if (current == generation) {
                    connection = null
                    state.value = MqttClientState.DISCONNECTED
                }
            }
        }
    }
}
