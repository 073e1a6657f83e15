package com.torsano

import android.app.Activity
import android.os.Looper
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.UserInput
import com.torsano.server.StorytellerApiServer
import com.torsano.ui.di.DiLocator
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What the video SDK's tests share: one local API server for the test run, and the SDK started for each
 * test's application as its start provider and the host do.
 */
object StorytellerTestSetup {

    /** The one local API server of the run (tests read what it received). */
    val server = StorytellerApiServer()

    /** The server's address, which the API client reads from `storyteller.server`. */
    val address: String by lazy { server.start().also { System.setProperty("storyteller.server", it) } }

    /** The locator for this test's application (Robolectric makes one per test) and the first activity. */
    fun start() {
        System.setProperty("storyteller.server", address)
        DiLocator.init(RuntimeEnvironment.getApplication())
        Storyteller.eventTrackingOptions = Storyteller.StorytellerEventTrackingOptions()
        // the process lifecycle starts with the first activity; initialize waits for it
        Robolectric.buildActivity(Activity::class.java).setup()
    }

    /** [start], then `Storyteller.initialize`; the error it reports, or null. */
    fun initialize(apiKey: String = "test-key", user: UserInput? = null): Error? {
        start()
        val result = CompletableFuture<Error?>()
        Storyteller.initialize(apiKey, user, onSuccess = { result.complete(null) }, onFailure = { result.complete(it) })
        return result.get(10, TimeUnit.SECONDS)
    }

    /** What get gives once it gives something, the main looper's clock moving on meanwhile (null after about 10 s). */
    fun <T> waitFor(get: () -> T?): T? {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            get()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }
}
