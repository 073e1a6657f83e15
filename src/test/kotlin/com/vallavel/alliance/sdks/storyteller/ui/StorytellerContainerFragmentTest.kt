/*
 * Checks that both ways into an embedded Storyteller screen end in a StorytellerContainerFragment
 * holding the SDK fragment for the configured key. A deep link through LauncherActivity opens
 * FragmentHostActivity with the home screen. StorytellerProvider.launch opens
 * StorytellerEmbeddedContainerActivity with the clips feed. shownBy does the shared part: it
 * builds the started activity from the captured intent, runs the looper and returns the
 * container's only child.
 */
package com.vallavel.alliance.sdks.storyteller.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.torsano.StorytellerTestSetup
import com.torsano.ui.home.StorytellerHomeFragment
import com.torsano.ui.pager.StorytellerClipsFragment
import com.vallavel.alliance.LauncherActivity
import com.vallavel.alliance.sdks.storyteller.providers.StorytellerProvider
import com.vallavel.alliance.ui.activities.FragmentHostActivity
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StorytellerContainerFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun initialize() {
        // Runs before each test, so the SDK is initialized before any container asks it for a
        // fragment. The wait for the callback is capped at 10 seconds.
        StorytellerTestSetup.start()
        val initialized = CompletableFuture<Boolean>()
        StorytellerProvider.get(app).initStoryteller(force = true) { initialized.complete(it) }
        assertTrue(initialized.get(10, TimeUnit.SECONDS))
    }

    /** The video SDK's screen that the container shows in the activity the intent starts. */
    private fun shownBy(intent: Intent, activityClass: Class<out FragmentActivity>): Fragment {
        assertEquals(activityClass.name, intent.component?.className)
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        // Fragment transactions made during setup are only committed once the main looper runs.
        // Without this the lookups below would find no fragments.
        shadowOf(Looper.getMainLooper()).idle()
        // single() throws when there is no container or more than one, and again below for the
        // child. A second screen added by mistake therefore fails the test instead of being
        // ignored.
        val container = activity.supportFragmentManager.fragments.filterIsInstance<StorytellerContainerFragment>().single()
        return container.childFragmentManager.fragments.single()
    }

    @Test
    fun theEmbeddedKeysShowTheHomeScreenAndTheClipsFeedOfTheirConfiguration() {
        // a link to an embedded key opens the host's fragment screen with the registered provider's container
        Robolectric.buildActivity(LauncherActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("alliance://storyteller_embedded_screen"))).setup()
        val home = shownBy(shadowOf(app).nextStartedActivity, FragmentHostActivity::class.java)
        assertTrue(home is StorytellerHomeFragment)
        assertEquals("home", home.requireArguments().getString("screenKey"))

        // the provider's launch of an embedded key opens the SDK's own container activity
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        StorytellerProvider.get(app).launch(host, bundleOf("data_host" to "storyteller_embedded_clips"))
        val clips = shownBy(shadowOf(host).nextStartedActivity, StorytellerEmbeddedContainerActivity::class.java)
        assertTrue(clips is StorytellerClipsFragment)
        assertEquals("clips-1", clips.requireArguments().getString("ARG_COLLECTION_ID"))
    }
}
