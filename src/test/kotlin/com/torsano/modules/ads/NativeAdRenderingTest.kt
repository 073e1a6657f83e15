/*
 * Loads native ads through the Google Mobile Ads SDK and renders them through the module, getting
 * back a StorytellerAd whose standardAd is a NativeStandardAd. Player actions are pushed in
 * through onStoryPlayerStateChange. The tests then check view visibility, the SDK video
 * controller's playback and mute state, and the StorytellerGamAdAction values emitted on
 * forwardedActions. Work posted to the main looper runs only when idle() advances Robolectric's
 * clock, so each step that must take effect is followed by idle(). Collection runs in an
 * Unconfined scope that is cancelled after every test.
 */
package com.torsano.modules.ads

import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.torsano.domain.ads.entities.StorytellerGamAdAction
import com.torsano.domain.ads.entities.StorytellerPlayerAction
import com.torsano.domain.ads.ports.AdContext
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.domain.entities.ads.StorytellerStandardAd
import com.torsano.domain.entities.theme.builders.TextCaseTheme
import com.torsano.domain.entities.theme.builders.ThemeType
import com.torsano.domain.entities.theme.builders.UiThemeBuilder
import com.torsano.modules.ads.nativead.NativeAdController
import com.torsano.modules.ads.nativead.NativeAdInflater
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Native ads rendered by the module: stories through NativeAdInflater, clips through NativeAdController. */
@RunWith(RobolectricTestRunner::class)
class NativeAdRenderingTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A light theme with button text set to upper case, which is why the call to action reads SHOP
     * NOW.
     */
    private val theme = UiThemeBuilder().apply { light.buttons.textCase = TextCaseTheme.UPPER }.build(ThemeType.LIGHT_AND_DARK).light
    /**
     * Unconfined starts each launched collector in the calling thread, so emitted actions land in
     * the lists without any extra idling for dispatch.
     */
    private val collector = CoroutineScope(Dispatchers.Unconfined)

    /**
     * Cancels every collector launched during the test, so no flow collection outlives it.
     */
    @After
    fun stopCollecting() = collector.cancel()

    /** A native ad as the ad service answers a request with these key-values. */
    private fun loadNativeAd(vararg assets: Pair<String, String>): NativeAd {
        // Set by the forNativeAd callback when the load completes on the main looper.
        var loaded: NativeAd? = null
        // Each pair becomes a string extra in the request bundle, and the loaded ad's Headline,
        // Body and CallToAction follow those values.
        AdLoader.Builder(context, "/6499/alliance/stories").forNativeAd { loaded = it }.build()
            .loadAd(AdManagerAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle().apply {
                assets.forEach { (key, value) -> putString(key, value) }
            }).build())
        // The load callback runs only once the looper is idled; without this, loaded would still
        // be null and the !! would throw.
        idle()
        return loaded!!
    }

    /**
     * Throws when the id is missing from the inflated layout, so the test fails at the lookup
     * rather than at a later assertion.
     */
    private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    /**
     * Advances the main looper's clock by millis and runs the tasks that fall due; 0 runs only the
     * tasks that are already due.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Returns the list that this ad's forwarded actions are appended to. forwardedActions has to
     * be set for native ads.
     */
    private fun collect(ad: StorytellerStandardAd.NativeStandardAd) = mutableListOf<StorytellerGamAdAction>().also { got ->
        collector.launch { ad.forwardedActions!!.collect { got += it } }
    }

    /**
     * Sends a press at (5, 5) in the view's own coordinates and the matching release 50 ms later.
     */
    private fun tap(view: View) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
    }

    /**
     * The test relies on the inflater's callback having run by the time inflate returns, since
     * result!! is read right afterwards.
     */
    private fun inflateStoryAd(nativeAd: NativeAd): Pair<StorytellerAd, NativeAdController> {
        val controller = NativeAdController()
        var result: StorytellerAd? = null
        // true marks a story context here, while the clip test passes false. The story and page
        // ids given here are checked on the standard ad.
        NativeAdInflater(AdContext(context, theme, true, storyId = "story-1", pageId = "page-1"), nativeAd, controller) { result = it }.inflate()
        return result!! to controller
    }

    @Test
    fun storyAdShowsTheAssetsWithTheThemedCallToActionAndAnswersThePlayer() {
        val (ad, _) = inflateStoryAd(loadNativeAd("Headline" to "Alliance store", "Body" to "New kits", "CallToAction" to "Shop now"))
        val standard = ad.standardAd as StorytellerStandardAd.NativeStandardAd
        val view = standard.nativeAdView as NativeAdView

        // The heading is the Headline asset after the same leading whitespace that every heading
        // in these tests carries.
        assertEquals("\t\t\t\t  Alliance store", ad.heading)
        assertEquals(5, ad.durationSeconds)
        // The standard ad copies the ad's id and the context's story and page ids.
        assertEquals(listOf(ad.id, "story-1", "page-1"), listOf(standard.adId, standard.storyId, standard.pageId))
        val button = view.find<android.widget.Button>(R.id.storyteller_adFragment_action_button)
        // The themed button is the view registered as the ad's call to action.
        assertSame(button, view.callToActionView)
        assertEquals("SHOP NOW", button.text.toString())
        assertEquals("New kits", view.find<android.widget.TextView>(R.id.storyteller_adFragment_header_subtitle).text.toString())

        // Finished hides both the button and the whole ad view, and shows the placeholder in the
        // button's place.
        standard.onStoryPlayerStateChange(StorytellerPlayerAction.Finished)
        assertEquals(View.GONE, button.visibility)
        assertEquals(View.VISIBLE, view.find<View>(R.id.storyteller_adFragment_action_button_placeholder).visibility)
        assertEquals(View.GONE, view.visibility)

        // Play brings back the button and the view, and the overlay stays hidden.
        standard.onStoryPlayerStateChange(StorytellerPlayerAction.Play)
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(View.GONE, view.find<View>(R.id.overlay).visibility)
    }

    @Test
    fun storyAdWithoutCallToActionHidesItsContainer() {
        // No assets at all, so there is neither a CallToAction nor a Headline.
        val (ad, _) = inflateStoryAd(loadNativeAd())

        val view = (ad.standardAd as StorytellerStandardAd.NativeStandardAd).nativeAdView
        // Without a CallToAction the whole action container is GONE.
        assertEquals(View.GONE, view.find<View>(R.id.storyteller_adFragment_action_container).visibility)
        // Without a Headline, the heading falls back to the ad unit path used in the request.
        assertEquals("\t\t\t\t  /6499/alliance/stories", ad.heading)
    }

    @Test
    fun tapsOnTheStoryAdTurnPagesOnceThePlayerPlaysIt() {
        val (ad, _) = inflateStoryAd(loadNativeAd("CallToAction" to "Shop now"))
        val standard = ad.standardAd as StorytellerStandardAd.NativeStandardAd
        val got = collect(standard)
        // Play is sent before any tap.
        standard.onStoryPlayerStateChange(StorytellerPlayerAction.Play)

        // A tap on the left edge emits PreviousPage, and afterwards the action container is GONE.
        tap(standard.nativeAdView.find<View>(R.id.storyteller_adFragment_left_edge))
        idle()
        assertEquals(listOf<StorytellerGamAdAction>(StorytellerGamAdAction.PreviousPage), got)
        assertEquals(View.GONE, standard.nativeAdView.find<View>(R.id.storyteller_adFragment_action_container).visibility)

        // A tap on the media view emits NextPage.
        tap(standard.nativeAdView.find<View>(R.id.media_view))
        idle()
        assertEquals(StorytellerGamAdAction.NextPage, got.last())
    }

    @Test
    fun clipVideoAdPlaysPausesLoopsAndKeepsThePlayersMuteState() {
        // The VideoURL asset gives the ad video content, so hasVideoContent is true.
        val nativeAd = loadNativeAd("CallToAction" to "Watch", "VideoURL" to "https://ads.example/clip.mp4")
        val controller = NativeAdController()
        var ad: StorytellerAd? = null
        // renderNativeAd suspends, so runBlocking waits for it to finish. Passing false with a
        // clipId makes a clip context, and that id ends up on the standard ad.
        runBlocking { controller.renderNativeAd(AdContext(context, theme, false, clipId = "clip-1"), nativeAd) { ad = it } }
        val standard = ad!!.standardAd as StorytellerStandardAd.NativeStandardAd
        // The SDK's own controller, read so playback and mute state can be checked directly.
        val video = nativeAd.mediaContent!!.videoController
        val playButton = standard.nativeAdView.find<View>(R.id.storyteller_clipFragment_playBtn)
        val got = collect(standard)
        assertEquals(listOf(true, "clip-1"), listOf(standard.hasVideoContent, standard.clipId))

        // The mute state is set before Play, and the video then starts unmuted to follow the
        // player.
        standard.onStoryPlayerStateChange(StorytellerPlayerAction.MuteStateChanged(false))
        standard.onStoryPlayerStateChange(StorytellerPlayerAction.Play)
        // Playback starts only after looper time passes, so 600 ms is idled before checking.
        idle(600)
        assertEquals(VideoController.PLAYBACK_STATE_PLAYING, video.playbackState)
        assertEquals(false, video.isMuted)

        // a tap on the playing video pauses it and shows the play button
        standard.nativeAdView.find<View>(R.id.storyteller_adFragment_clickable_area).performClick()
        // The pause is also forwarded to the player as NativeAdPaused.
        assertEquals(VideoController.PLAYBACK_STATE_PAUSED, video.playbackState)
        assertEquals(View.VISIBLE, playButton.visibility)
        assertEquals(StorytellerGamAdAction.NativeAdPaused, got.last())

        // The play button resumes the video and hides itself again.
        playButton.performClick()
        idle(600)
        assertEquals(VideoController.PLAYBACK_STATE_PLAYING, video.playbackState)
        assertEquals(View.GONE, playButton.visibility)

        // the last player action was Play, so the video loops at its end
        video.videoLifecycleCallbacks!!.onVideoEnd()
        assertEquals(StorytellerGamAdAction.NativeAdVideoLooped, got.last())

        // another clip became current: this ad pauses and waits for its play button
        standard.onStoryPlayerStateChange(StorytellerPlayerAction.Changed("clip-2"))
        assertEquals(VideoController.PLAYBACK_STATE_PAUSED, video.playbackState)
        assertEquals(View.VISIBLE, playButton.visibility)
    }
}
