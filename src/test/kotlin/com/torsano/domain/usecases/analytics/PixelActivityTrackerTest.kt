/*
 * Checks that PixelActivityTracker records only the first tracking pixel whose event type matches
 * the reported event, and records nothing when no pixel matches. The test reads the records back
 * from the shared interaction service through takeTrackingActivities.
 */
package com.torsano.domain.usecases.analytics

import com.torsano.data.ClipLaunchTarget
import com.torsano.domain.entities.TrackingActivity
import com.torsano.domain.entities.UserActivity.EventType
import com.torsano.remote.ads.TrackingPixel
import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.DiLocator
import com.torsano.ui.search.SearchQuery
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PixelActivityTrackerTest {

    @Test
    fun onlyTheFirstPixelOfTheEventIsRecordedForTheDaemonAndNoneWithoutAMatch() {
        DiLocator.init(RuntimeEnvironment.getApplication())
        val component: AppComponent = DiLocator.component()
        val interactions = component.interactionServiceProvider.get()
        val reporter: PixelActivityReporter = PixelActivityTracker(
            ClipLaunchTarget(SearchQuery.DEFAULT), component.sessionProvider.get(), interactions,
            component.interactionsDaemonControllerProvider.get(),
        )
        // Two OPENED_AD pixels and one FINISHED_AD pixel; none of them is for SKIPPED_AD.
        val pixels = listOf(
            TrackingPixel(eventType = EventType.OPENED_AD, url = "http://127.0.0.1/opened"),
            TrackingPixel(eventType = EventType.OPENED_AD, url = "http://127.0.0.1/opened-again"),
            TrackingPixel(eventType = EventType.FINISHED_AD, url = "http://127.0.0.1/finished"),
        )

        reporter.trackPixelActivity(EventType.OPENED_AD, pixels)
        // No pixel carries SKIPPED_AD, so this call adds no record.
        reporter.trackPixelActivity(EventType.SKIPPED_AD, pixels)

        // A single record: the second OPENED_AD pixel and the FINISHED_AD pixel are both left out.
        assertEquals(listOf(TrackingActivity(EventType.OPENED_AD, "http://127.0.0.1/opened")), interactions.takeTrackingActivities())
    }
}
