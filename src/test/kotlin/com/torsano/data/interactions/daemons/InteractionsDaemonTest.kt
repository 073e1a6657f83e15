/*
 * Builds a BasicActivityTracker from the DI component's session, interaction service and daemon
 * controller, then sends one OPENED_STORY activity. The test polls the test server's received
 * interactions, at most 100 times at 100 ms intervals (about 10 s), until one with this storyId
 * arrives. It then checks that the interaction was sent once, with type OPENED_STORY and with the
 * session's access token as the user.
 */
package com.torsano.data.interactions.daemons

import com.torsano.StorytellerTestSetup
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.usecases.analytics.BasicActivityTracker
import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.DiLocator
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InteractionsDaemonTest {

    @Test
    fun anInteractionRecordedAfterInitializeReachesTheServerForTheUser() {
        assertNull(StorytellerTestSetup.initialize())
        val component: AppComponent = DiLocator.component()
        val tracker = BasicActivityTracker(
            component.sessionProvider.get(),
            component.interactionServiceProvider.get(),
            component.interactionsDaemonControllerProvider.get(),
        )
        tracker.sendUserActivity(UserActivity(type = UserActivity.EventType.OPENED_STORY, storyId = "story-daemon"))

        val received = StorytellerTestSetup.server.interactions
        for (i in 0 until 100) {
            // A failed poll leaves the loop after about 10 s without an error; single() below then
            // reports that nothing arrived.
            if (received.any { it["storyId"]?.jsonPrimitive?.content == "story-daemon" }) break
            Thread.sleep(100)
        }
        // single() also fails if the interaction was sent more than once.
        val sent = received.single { it["storyId"]?.jsonPrimitive?.content == "story-daemon" }
        assertEquals("OPENED_STORY", sent["type"]?.jsonPrimitive?.content)
        // accessToken suspends, so it is read inside runBlocking.
        assertEquals(kotlinx.coroutines.runBlocking { component.sessionProvider.get().accessToken() }, sent["user"]?.jsonPrimitive?.content)
    }
}
