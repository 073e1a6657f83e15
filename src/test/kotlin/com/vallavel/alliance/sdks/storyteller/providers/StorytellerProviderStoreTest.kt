package com.vallavel.alliance.sdks.storyteller.providers

import android.app.Activity

import com.torsano.Storyteller
import com.torsano.server.StorytellerApiServer
import com.torsano.ui.di.DiLocator
import com.vallavel.alliance.sys.user.UserProvider

import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StorytellerProviderStoreTest {

    companion object {
        private val server = StorytellerApiServer()

        @BeforeClass
        @JvmStatic
        fun startServer() {
            System.setProperty("storyteller.server", server.start())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun theMainStoresUserChangesReachTheVideoSdksCustomAttributes() {
        // the provider that AllianceApplication started subscribes to the main store once the SDK is
        // initialized, which waits for the first activity
        DiLocator.init(RuntimeEnvironment.getApplication())
        Robolectric.buildActivity(Activity::class.java).setup()
        val initialized = CompletableFuture<Boolean>()
        StorytellerProvider.get(RuntimeEnvironment.getApplication()).initStoryteller(force = true) { initialized.complete(it) }
        assertTrue(initialized.get(10, TimeUnit.SECONDS))

        UserProvider.setUserProperties(emptyMap(), mapOf("tier" to "gold", "seasons" to listOf(2024, 2025)))
        assertEquals("gold", Storyteller.user.getCustomAttributes()["tier"])
        assertEquals("2024,2025", Storyteller.user.getCustomAttributes()["seasons"])
    }
}
