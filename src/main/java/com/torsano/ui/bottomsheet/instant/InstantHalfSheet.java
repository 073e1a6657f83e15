/*
 * Sibling of InstantFullSheet under InstantSheetState, also exposed through a static instance
 * field.
 */
package com.torsano.ui.bottomsheet.instant;

public final class InstantHalfSheet extends InstantSheetState {
    public static final InstantHalfSheet instance = new InstantHalfSheet();
}
