/*
 * Null stays null, exactly 50 maps to HALF, and any other value, e.g. 75, maps to FULL.
 */
package com.torsano.ui.bottomsheet;

public final class BottomSheetStateMapper {
    public static BottomSheetSize toSheetState(Integer value) {
        if (value == null) {
            return null;
        }

        return value.intValue() == 50 ? BottomSheetSize.HALF : BottomSheetSize.FULL;
    }
}
