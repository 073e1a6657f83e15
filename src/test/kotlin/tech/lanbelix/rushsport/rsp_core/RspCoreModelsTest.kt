/*
 * Checks how the rushsport core models read server JSON and wrap responses, with Gson parsing
 * fixed strings and no network. The cases are: the nearest event turned into an event,
 * RspLiveResponse's three states, a jackpot spin's status and wheels, goals summed from game
 * stats, and user data saved to and read back from prefs.
 */
package tech.lanbelix.rushsport.rsp_core

import android.app.Activity
import chat.ChatConstants
import com.google.gson.Gson
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import status.ResponseType
import tech.lanbelix.rushsport.rsp_core.api.RspLiveResponse
import tech.lanbelix.rushsport.rsp_core.common.prefs.RspUserPrefs
import tech.lanbelix.rushsport.rsp_core.common.user.RspUserData
import tech.lanbelix.rushsport.rsp_core.common.user.RspUserDataPrefs
import tech.lanbelix.rushsport.rsp_core.models.response.RspGetNearestEventResponseModel
import tech.lanbelix.rushsport.rsp_core.models.response.RspJackpotWin
import tech.lanbelix.rushsport.rsp_core.models.response.gamestats.RspGoals
import tech.lanbelix.rushsport.rsp_core.models.response.gamestats.basketball.RspBasketballGameStatsResponseModel
import tech.lanbelix.rushsport.rsp_core.models.response.gamestats.islanders.RspGetGameStatsIslandersResponseModel

@RunWith(RobolectricTestRunner::class)
class RspCoreModelsTest {
    @Test
    fun theNearestEventAnswerBecomesAnEvent() {
        val json = """{"id": "101", "name": "A vs B", "is_multiteam_event": false, "team_a": {"id": 1, "name": "A"},
            "team_b": {"id": 2, "name": "B"}, "timestamp": 1765900800, "min_rate": "x", "topic_v2": "events/101/markets"}"""
        val event = Gson().fromJson(json, RspGetNearestEventResponseModel::class.java).getEvent()

        // The string id "101" becomes 101L. min_rate "x" is not a number, yet it is still expected
        // to give 10. The epoch-seconds timestamp is expected as a date-time string without a
        // zone.
        assertEquals(101L, event.id)
        assertEquals("events/101/markets", event.marketTopic)
        assertEquals("2025-12-16T16:00:00", event.datetime)
        assertEquals(10, event.minRate)
        assertEquals("B", event.teamB?.name)
        // a multi-team event shows no teams
        assertNull(event.copy(isMultiteamEvent = true).teamA)
    }

    @Test
    fun aResponseIsAModelAnErrorOrEmpty() {
        val body = "{}".toResponseBody(null)
        // Each kind of response maps to a type. A success with a body is SUCCESS, and a success
        // with a null body is EMPTY. An HTTP 400 is ERROR, with the error body's text as its
        // message, and a thrown failure is ERROR too. clear returns a response to EMPTY.
        assertEquals(ResponseType.SUCCESS, RspLiveResponse.wrap("ok").type)
        assertEquals(ResponseType.EMPTY, RspLiveResponse(Result.success(Response.success<String>(null))).type)
        val refused = RspLiveResponse(Result.success(Response.error<String>(400, "bad stake".toResponseBody(null))))
        assertEquals(ResponseType.ERROR, refused.type)
        assertEquals("bad stake", refused.error?.message)
        assertEquals(ResponseType.ERROR, RspLiveResponse<String>(Result.failure(IllegalStateException("offline"))).type)
        refused.clear()
        assertEquals(ResponseType.EMPTY, refused.type)
        body.close()
    }

    @Test
    fun aJackpotSpinNamesItsStatusAndItsWheels() {
        val win = Gson().fromJson(
            """{"prize": "Jersey", "status": "near_win", "slots": [{"order": 2, "image_name": "image_4"}, {"order": 1, "image_name": "image_2"}]}""",
            RspJackpotWin::class.java
        )
        assertEquals(jackpot.JackpotStatus.NEAR_WIN, win.status)
        // The expected wheels list the slots by their order field (order 1 is image_2, order 2 is
        // image_4) and take the number after "image_". The other four of the six wheels are filled
        // with 1.
        assertArrayEquals(arrayOf(2, 4, 1, 1, 1, 1), win.combination)
        // An unknown status string gives a null status rather than an exception.
        assertNull(win.copy(statusStr = "draw").status)
    }

    @Test
    fun aGameScoreCountsTheGoalsOfEveryPeriod() {
        fun islanders(json: String) = Gson().fromJson(json, RspGetGameStatsIslandersResponseModel::class.java).goals
        // Team A has 1 + 2 = 3 goals and team B has 0 + 1 = 1; the period goals arrive as strings.
        assertEquals(RspGoals(3, 1), islanders("""{"game_stat": {"team_a": {"periodStats": [{"g": "1"}, {"g": "2"}]},
            "team_b": {"periodStats": [{"g": "0"}, {"g": "1"}]}}}"""))
        // before the first period's stats arrive
        assertEquals(RspGoals(0, 0), islanders("""{"game_stat": {"team_a": {"periodStats": []}, "team_b": {"periodStats": []}}}"""))
        // a basketball game whose second team is not listed yet counts the first team's points
        val basketball = Gson().fromJson(
            """{"stats": {"period_stats": [{"score": [{"team_id": 1, "value": "5"}, {"team_id": 2, "value": "3"}]}]}, "teams": [{"id": 1}]}""",
            RspBasketballGameStatsResponseModel::class.java
        )
        // Only team 1 is listed in teams, so its 5 points count and the other side is null rather
        // than 3.
        assertEquals(RspGoals(5, null), basketball.goals)
    }

    @Test
    fun theUserDataAndTheSignedInUserAreSavedAndReadBack() {
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        RspUserData.userEmail = "fan@alliance.example"
        RspUserDataPrefs.saveUserData(activity)
        // Clearing between save and read shows the email comes back from prefs, not from memory.
        RspUserData.clear()

        RspUserDataPrefs.getUserData(activity)
        assertEquals("fan@alliance.example", RspUserData.userEmail)
        RspUserData.clear()

        RspUserPrefs(activity).saveUser()
        // Nothing sets a user before saveUser, so the value loaded back is
        // ChatConstants.defaultValue.
        assertEquals(ChatConstants.defaultValue, RspUserPrefs(activity).loadUser())
    }
}
