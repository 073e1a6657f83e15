/*
 * Checks how UserActivity.EventType is found from its wire value: the lookup is called like a
 * constructor, and any value it does not know falls back to UNKNOWN. The tests also check that
 * every wire value is unique and that TrackingPixel writes its event type as the wire value in
 * JSON and round-trips through a Parcel. Finally they check that each UserActivity gets its own id
 * and exposes its fields through ActivityRecord.
 */
package com.torsano.domain.entities

import android.os.Parcel
import com.torsano.remote.ads.TrackingPixel
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserActivityEventTypeTest {

    @Test
    fun lookupFindsTheTypeByItsWireValueAndFallsBackToUnknown() {
        assertEquals(UserActivity.EventType.FOLLOW_BUTTON_TAPPED, UserActivity.EventType("followCategory"))
        assertEquals(UserActivity.EventType.VIDEO_STARTED, UserActivity.EventType("mediaStarted"))
        assertEquals(UserActivity.EventType.CARD_VIEWED, UserActivity.EventType("cardViewed"))
        // case-sensitive, and the empty value of UNKNOWN is no real event
        assertEquals(UserActivity.EventType.UNKNOWN, UserActivity.EventType("FollowCategory"))
        assertEquals(UserActivity.EventType.UNKNOWN, UserActivity.EventType("noSuchEvent"))
        // "unsupported" is a known value and maps to UNSUPPORTED, not to the UNKNOWN fallback.
        assertEquals(UserActivity.EventType.UNSUPPORTED, UserActivity.EventType("unsupported"))
    }

    @Test
    fun wireValuesAreUniqueSoEveryTypeLooksItselfUp() {
        // If two types shared a wire value, the lookup would give the same type for both, and this
        // assertion would fail for one of them.
        UserActivity.EventType.entries.forEach { assertEquals(it, UserActivity.EventType(it.serializedValue)) }
    }

    @Test
    fun trackingPixelsTravelAsWireValuesInJsonAndByNameInParcels() {
        val pixel = TrackingPixel("7", UserActivity.EventType.AD_PAGE_FIRST_QUARTER, "https://pixel.test/q1")

        val json = Json.encodeToString(TrackingPixel.serializer(), pixel)
        // The exact JSON fixes the field order id, eventType, url, and shows the event type
        // written as its wire value rather than its enum name.
        assertEquals("""{"id":"7","eventType":"viewedAdPageFirstQuartile","url":"https://pixel.test/q1"}""", json)
        assertEquals(pixel, Json.decodeFromString(TrackingPixel.serializer(), json))

        val parcel = Parcel.obtain()
        pixel.writeToParcel(parcel, 0)
        // The parcel is rewound before CREATOR reads, since writing leaves the position at the
        // end.
        parcel.setDataPosition(0)
        assertEquals(pixel, TrackingPixel.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }

    @Test
    fun anActivityGetsARandomIdAndKeepsItsFieldsForModules() {
        val first = UserActivity(type = UserActivity.EventType.OPENED_AD, adId = "ad-1")
        val second = UserActivity(type = UserActivity.EventType.OPENED_AD, adId = "ad-1")

        // Equal inputs still give different ids, so the id is generated per instance.
        assertNotEquals(first.id, second.id)
        assertEquals("ad-1", first.adId)
        // UserActivity can be used as an ActivityRecord, and adId reads the same through it.
        val record: ActivityRecord = first
        assertEquals("ad-1", record.adId)
    }
}
