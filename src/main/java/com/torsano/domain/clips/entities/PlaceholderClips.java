/*
 * Builds placeholder clips, taking their count from an integer resource read through the context
 * on the injected app component.
 */
package com.torsano.domain.clips.entities;

import com.torsano.R;
import com.torsano.ui.di.AppComponent;
import com.torsano.ui.di.DiLocator;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

public final class PlaceholderClips {
    public static ArrayList createPlaceholders() {
        int listPlaceHolders = ((AppComponent) DiLocator.getComponent()).context.getResources().getInteger(R.integer.storyteller_list_placeholder_count);
        // IntRange includes both ends, so a count of 3 gives indices 0 to 3 and four clips, a
        // count of 0 gives one clip, and a negative count gives none.
        Iterable<Integer> range = new IntRange(0, listPlaceHolders);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator it = range.iterator();
        while (it.hasNext()) {
            int i = ((IntIterator) it).nextInt();
            Clip create = Clip.create(Clip.PLACEHOLDER_TYPE, "placeholder " + i, false, 1073741822);
            arrayList.add(create);
        }
        return arrayList;
    }
}
