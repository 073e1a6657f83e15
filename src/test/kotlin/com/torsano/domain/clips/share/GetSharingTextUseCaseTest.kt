/*
 * Builds the sharing text use case through ShareSettingsFactory over the settings that initialize
 * loaded. It checks execute's three outcomes: with true it returns the chooser title, with false
 * the clip's title and link on two lines, and with an empty title and link it returns its third
 * argument.
 */
package com.torsano.domain.clips.share

import com.torsano.StorytellerTestSetup
import com.torsano.data.settings.SettingsRepository2
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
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
    fun theChooserTitleIsTheServersInstructionsAndTheTextTheClipsTitleWithItsLinkWhenTheSettingsShareByLink() {
        assertNull(StorytellerTestSetup.initialize())
        val component: AppComponent = DiLocator.component()
        // Both casts are part of the check: the settings service must be a SettingsRepository2,
        // and these settings must make the factory return GetSharingTextUseCase.
        val sharing = ShareSettingsFactory { component.settingsServiceProvider.get() as SettingsRepository2 }
            .get() as GetSharingTextUseCase
        val clip = ClipModel.empty.copy(id = "clip-1", title = "Goal of the week", shareDeepLink = "https://example.org/share/clip-1")

        assertEquals("Share this story with your friends", sharing.execute(clip, true, "clips-1"))
        assertEquals("Goal of the week\nhttps://example.org/share/clip-1", sharing.execute(clip, false, "clips-1"))
        // With an empty title and an empty link, the result falls back to the collection id passed
        // as the last argument.
        assertEquals("clips-1", sharing.execute(clip.copy(title = "", shareDeepLink = ""), false, "clips-1"))
    }
}
