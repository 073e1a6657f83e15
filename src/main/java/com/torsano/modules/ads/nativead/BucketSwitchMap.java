/*
 * Fills, once at class initialization, an int table sized to the number of ProgressBucket
 * constants, setting slot 0 to 1 and leaving every other slot at 0.
 */
package com.torsano.modules.ads.nativead;

// Maps the first bucket ordinal to its switch case index.
public abstract class BucketSwitchMap {
    public static final int[] $SwitchMap$com$storyteller$modules$ads$nativead$ProgressBucket;

    static {
        int[] switchMap = new int[ProgressBucket.values().length];
        try {
            RangeChecker companion = ProgressBucket.Companion;
            switchMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$storyteller$modules$ads$nativead$ProgressBucket = switchMap;
    }
}
