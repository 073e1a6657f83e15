/*
 * Half-open range test with start included and end excluded, so isInRange(1.0, 0, 1) is false.
 */
package com.torsano.modules.ads.nativead;

public final class RangeChecker {
    public static boolean isInRange(double value, float rangeStart, float rangeEnd) {
        return value >= rangeStart && value < rangeEnd;
    }
}
