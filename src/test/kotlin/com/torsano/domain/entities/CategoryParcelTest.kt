/*
 * Writes a Category into a Parcel and reads it back through CREATOR. It checks equality for a
 * category with every field set and for one with only an id and a name. writeToParcel and
 * createFromParcel must therefore agree on field order and on how absent values are written.
 */
package com.torsano.domain.entities

import android.os.Parcel
import com.torsano.domain.settings.entities.ActionType
import com.torsano.remote.dtos.PlacementDto
import com.torsano.remote.dtos.StoryCategoryExternalId
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoryParcelTest {

    private fun roundTrip(category: Category): Category {
        val parcel = Parcel.obtain()
        category.writeToParcel(parcel, 0)
        // Writing leaves the position at the end of the data, so it is rewound before reading.
        parcel.setDataPosition(0)
        // The parcel is recycled only after the category has been read from it.
        return Category.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun aCategoryHandedBetweenScreensKeepsWhatItsCreatorReads() {
        val full = Category(
            id = "c1", name = "News", description = "d", imageUrl = "i",
            externalIds = listOf(StoryCategoryExternalId("e1", "t"), StoryCategoryExternalId("e2")),
            isFollowed = true, order = 7L, placementDto = PlacementDto("slot"), clipsHasBeenViewed = true,
            isFollowable = true, action = Action(type = ActionType.CLIP, clipId = "clip-9", bottomSheetSize = 2, isAdjustable = true),
            requestId = "r",
        )
        val bare = Category(id = "c2", name = "Sport")

        assertEquals(full, roundTrip(full))
        assertEquals(bare, roundTrip(bare))
    }
}
