package com.vallavel.alliance.sdks.storyteller.providers


import com.torsano.Storyteller
import com.torsano.StorytellerTestSetup
import com.vallavel.alliance.sys.user.UserProvider

import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StorytellerProviderStoreTest {

    @Test
    fun theMainStoresUserChangesReachTheVideoSdksCustomAttributes() {
        // the provider that AllianceApplication started subscribes to the main store once the SDK is
        // initialized, which waits for the first activity
        StorytellerTestSetup.start()
        val initialized = CompletableFuture<Boolean>()
        StorytellerProvider.get(RuntimeEnvironment.getApplication()).initStoryteller(force = true) { initialized.complete(it) }
        assertTrue(initialized.get(10, TimeUnit.SECONDS))

        UserProvider.setUserProperties(emptyMap(), mapOf("tier" to "gold", "seasons" to listOf(2024, 2025)))
        assertEquals("gold", Storyteller.user.getCustomAttributes()["tier"])
        assertEquals("2024,2025", Storyteller.user.getCustomAttributes()["seasons"])
        // a second update in a row is a change of the user's state too
        UserProvider.setUserProperties(emptyMap(), mapOf("tier" to "silver"))
        assertEquals("silver", Storyteller.user.getCustomAttributes()["tier"])
    }
}
