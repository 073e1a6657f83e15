package tech.lanbelix.kero.sdk.ui

import android.app.Activity
import app.KeroApp
import jackpot.JackpotRepository
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tech.lanbelix.kero.sdk.ui.main.formatBalanceToUi
import tech.lanbelix.kero.stub.KeroServerStandIn

@RunWith(RobolectricTestRunner::class)
class KeroMainScreenTest {
    private lateinit var server: KeroServerStandIn

    @Before
    fun startServer() {
        server = KeroServerStandIn().start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    private fun openScreen(): KeroScreen {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        KeroLauncher.launch(host, KeroLauncher.Params(partnerId = "ticket-2"))
        val intent = shadowOf(host).nextStartedActivity
        return KeroScreen(Robolectric.buildActivity(KeroMainActivity::class.java, intent).setup().get())
    }

    @Test
    fun theBonusBadgeShowsWhileABonusIsUnclaimed() {
        val screen = openScreen()
        screen.waitUntil("bonuses with the badge") { screen.texts().containsAll(listOf("New", "Claim", "Invite")) }

        screen.click("Claim")
        screen.waitUntil("the daily bonus claimed") { "Claim" !in screen.texts() }
        assertEquals(true, "New" in screen.texts())

        screen.click("Invite")
        screen.waitUntil("no unclaimed bonus left, no badge") { "Invite" !in screen.texts() && "New" !in screen.texts() }
    }

    @Test
    fun liveMarketMessagesPublishReplaceAndWithdrawMarkets() {
        val screen = openScreen()
        screen.waitUntil("the live market") { "Next corner?" in screen.texts() && "More than 2 goals?" in screen.texts() }

        server.publish(market(11, "Who scores next?", "published"))
        server.publish(market(12, "More than 2 goals?", "unpublished"))
        server.publish(market(13, "Next corner?", "canceled"))
        screen.waitUntil("one market, replaced") {
            val texts = screen.texts()
            "Who scores next?" in texts && "Who scores first?" !in texts && "More than 2 goals?" !in texts && "Next corner?" !in texts
        }
    }

    @Test
    fun jackpotsComeOnlyWithStaking() = runBlocking {
        KeroApp.start(org.robolectric.RuntimeEnvironment.getApplication())
        val jackpots = JackpotRepository(KeroApp.api, KeroApp.configRepository)

        jackpots.fetchJackpots(true)
        assertEquals(listOf("Season tickets", "Team jersey"), jackpots.observe().value.map { it.title })
        jackpots.fetchJackpots(false)
        assertFalse(jackpots.observe().value.isNotEmpty())
    }

    @Test
    fun theBalanceIsGroupedForTheScreen() {
        assertEquals("1,250", "1250".formatBalanceToUi())
        assertEquals("1,234,567.5", "1234567.50".formatBalanceToUi())
        assertEquals("0.13", "0.125".formatBalanceToUi())
        assertEquals("n/a", "n/a".formatBalanceToUi())
    }

    private fun market(id: Int, title: String, action: String) = JSONObject(
        """{"message_type": "market", "id": $id, "title": "$title", "first_condition": "A", "second_condition": "B",
            "second_condition_percentage": 50, "first_condition_percentage": 50, "context_note": null, "show_percentage": true,
            "market_type": "CLASSIC", "show_lucky_cheers": false, "last_action": "$action", "lim_percentage_points": null,
            "unpublish_description": null, "unpublish_game_clock": null, "prize": null}"""
    )
}
