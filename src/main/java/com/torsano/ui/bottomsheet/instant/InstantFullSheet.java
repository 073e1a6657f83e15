/*
 * InstantSheetState subtype exposed through one shared static instance.
 */
package com.torsano.ui.bottomsheet.instant;

public final class InstantFullSheet extends InstantSheetState {
    public static final InstantFullSheet instance = new InstantFullSheet();
}
