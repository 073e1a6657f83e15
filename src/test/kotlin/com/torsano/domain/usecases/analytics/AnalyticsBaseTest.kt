/*
 * Checks that BasicActivityTracker passes a user activity to each registered module and to the
 * host delegate, and passes on nothing for an activity marked excludeFromAnalytics. Both receivers
 * append to one list, so the assertion also fixes the order of delivery: the modules first, then
 * the host.
 */
package com.torsano.domain.usecases.analytics

import android.graphics.Bitmap
import android.webkit.WebView
import com.torsano.Storyteller
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.ads.ports.AdContext
import com.torsano.domain.ads.ports.StorytellerModule
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.ui.compose.embedded.FollowableCategoryCustomScreen
import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.DiLocator
import com.torsano.ui.list.StorytellerDelegate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnalyticsBaseTest {

    /**
     * Records each delivery as source:type, in the order the deliveries arrive.
     */
    private val heard = mutableListOf<String>()

    /**
     * A module that only records activities; its ad requests do nothing.
     */
    private val module = object : StorytellerModule {
        override fun onUserActivityOccurred(type: UserActivity.EventType, data: UserActivity) {
            heard += "module:$type"
        }
        override fun getAd(adContext: AdContext, adRequestInfo: StorytellerAdRequestInfo, onComplete: (StorytellerAd) -> Unit, onError: (String) -> Unit) = Unit
    }

    private val delegate = object : StorytellerDelegate {
        override fun onUserActivityOccurred(type: UserActivity.EventType, data: UserActivity) {
            heard += "host:$type"
        }
        override fun userNavigatedToApp(url: String) = Unit
        override fun getAd(adRequestInfo: StorytellerAdRequestInfo, onComplete: (StorytellerAd) -> Unit, onError: () -> Unit) = Unit
        override fun configureWebView(view: WebView, url: String?, favicon: Bitmap?) = Unit
        override fun categoryFollowActionTaken(category: Category, isFollowing: Boolean) = Unit
        override fun bottomSheetScreen(urlProvider: () -> String, onDismiss: () -> Unit): () -> Unit = {}
        override fun customScreenForCategory(): (FollowableCategoryCustomScreen) -> Unit = {}
    }

    /**
     * The delegate and modules live in global Storyteller state, so they are reset after each test
     * to keep later tests from hearing these receivers.
     */
    @After
    fun clear() {
        Storyteller.storytellerDelegate = null
        Storyteller.modules = emptyList()
    }

    @Test
    fun anEventReachesTheHostAndTheModulesOnceAndAnExcludedOneNeither() {
        // The tracker's collaborators come from the DI component, which has to be initialised with
        // the Robolectric application first.
        DiLocator.init(RuntimeEnvironment.getApplication())
        val component: AppComponent = DiLocator.component()
        // The module and the delegate are registered before the tracker sends anything.
        Storyteller.modules = listOf(module)
        Storyteller.storytellerDelegate = delegate
        val tracker = BasicActivityTracker(
            component.sessionProvider.get(),
            component.interactionServiceProvider.get(),
            component.interactionsDaemonControllerProvider.get()
        )

        tracker.sendUserActivity(UserActivity(type = UserActivity.EventType.OPENED_STORY))
        // An excluded activity, which must reach neither the module nor the host.
        tracker.sendUserActivity(UserActivity(type = UserActivity.EventType.OPENED_PAGE, excludeFromAnalytics = true))

        // Exactly one entry per receiver for OPENED_STORY, with the module before the host.
        assertEquals(listOf("module:OPENED_STORY", "host:OPENED_STORY"), heard)
    }
}
