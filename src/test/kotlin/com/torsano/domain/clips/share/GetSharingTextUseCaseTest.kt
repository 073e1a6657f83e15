package com.torsano.domain.clips.share

import com.torsano.StorytellerTestSetup
import com.torsano.data.settings.SettingsRepository2
import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.settings.entities.ShareMethod
import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.DiLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GetSharingTextUseCaseTest {

    @Test
    fun theChooserTitleIsTheServersInstructionsAndTheTextTheClipsTitleWithItsLinkWhenSharedByLink() {
        assertNull(StorytellerTestSetup.initialize())
        val component: AppComponent = DiLocator.component()
        val sharing = ShareSettingsFactory { component.settingsServiceProvider.get() as SettingsRepository2 }
            .get() as GetSharingTextUseCase
        val clip = Clip(id = "clip-1", title = "Goal of the week", url = "https://example.org/clip-1.m3u8")

        assertEquals("Share this story with your friends", sharing.execute(clip, true, "clips-1"))
        assertEquals("Goal of the week\nhttps://example.org/clip-1.m3u8", sharing.execute(clip, false, "clips-1"))
        assertEquals("clips-1", sharing.execute(clip.copy(title = "", shareMethod = ShareMethod.DEFAULT), false, "clips-1"))
    }
}
