/*
 * Launches the Kero game the way a host app does and drives KeroMainActivity against a
 * KeroServerStandIn started fresh for each test. launch records the intent that KeroLauncher
 * starts from a plain host activity, and each test builds the game activity from it. The tests
 * check three things: the main screen's content from the server and the live market message, that
 * each launch's opt-in overwrites the stored value, and that the live connection survives a short
 * stop but drops after a minute stopped.
 */
package tech.lanbelix.kero.sdk.ui

import android.app.Activity
import android.content.Intent
import app.KeroApp
import mqtt.MqttClientState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tech.lanbelix.kero.sdk.core.data.KeroOptInRetriever
import tech.lanbelix.kero.stub.KeroServerStandIn
import java.time.Duration
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class KeroMainActivityTest {
    private lateinit var server: KeroServerStandIn

    /**
     * Started before and stopped after each test, so openStreams counts only this test's
     * connections.
     */
    @Before
    fun startServer() {
        server = KeroServerStandIn().start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** The host launches from its own activity; the intent it starts is the game's. */
    private fun launch(params: KeroLauncher.Params): Intent {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        KeroLauncher.launch(host, params)
        return shadowOf(host).nextStartedActivity
    }

    @Test
    fun launchShowsTheServersEventsMarketsJackpotsAndBalance() {
        val intent = launch(KeroLauncher.Params(teamName = "Harbour City", partnerId = "ticket-1", optIn = true))
        val activity = Robolectric.buildActivity(KeroMainActivity::class.java, intent).setup().get()
        val screen = KeroScreen(activity)

        screen.waitUntil("the main screen fills") {
            screen.texts().containsAll(
                listOf(
                    "Balance: 1,250", "Harbour City - Lakeside", "Who scores first?", "More than 2 goals?",
                    "Season tickets (1:5000)", "Team jersey (1:200)", "Daily spin"
                )
            )
        }
        // the live market message adds its market to the ones read from the server
        screen.waitUntil("the live market arrives") { "Next corner?" in screen.texts() }
    }

    @Test
    fun theLaunchsOptInIsStoredWhereTheRetrieverReadsIt() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("Not specified", KeroOptInRetriever.getOptInData(app))

        // A launch with optIn = false stores "false". The next launch without optIn resets it to
        // "Not specified", so each launch overwrites the stored value.
        Robolectric.buildActivity(KeroMainActivity::class.java, launch(KeroLauncher.Params(optIn = false))).setup()
        assertEquals("false", KeroOptInRetriever.getOptInData(app))

        Robolectric.buildActivity(KeroMainActivity::class.java, launch(KeroLauncher.Params())).setup()
        assertEquals("Not specified", KeroOptInRetriever.getOptInData(app))
    }

    @Test
    fun theLiveConnectionFollowsTheActivitysLifecycle() {
        val controller = Robolectric.buildActivity(KeroMainActivity::class.java, launch(KeroLauncher.Params())).setup()
        val screen = KeroScreen(controller.get())
        // The same client object is read once here and checked across every reconnect below.
        val client = KeroApp.mqttService.client
        screen.waitUntil("connected on start") { client.getState().isConnected() && server.openStreams == 1 }

        // back within the minute: still connected
        controller.pause().stop()
        // Stopped for 30 s, then resumed and run 40 s more. That is 70 s in all, but no single
        // stop lasts a minute, so the client stays connected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        controller.restart().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40))
        assertTrue(client.getState().isConnected())

        // stopped for a minute: disconnected; started again: connected again
        controller.pause().stop()
        // 61 s stopped crosses the minute, so the client reports DISCONNECTED right after. The
        // server may see the stream close later, hence the wait below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(MqttClientState.DISCONNECTED, client.getState())
        screen.waitUntil("the server sees the stream closed") { server.openStreams == 0 }
        controller.restart().resume()
        screen.waitUntil("connected again") { client.getState().isConnected() && server.openStreams == 1 }

        controller.pause().stop().destroy()
        // Destroy is expected to leave the client disconnected without any further looper time.
        assertEquals(MqttClientState.DISCONNECTED, client.getState())
    }
}
