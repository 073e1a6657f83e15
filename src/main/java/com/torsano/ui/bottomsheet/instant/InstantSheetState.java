/*
 * Empty abstract base extended by InstantFullSheet and InstantHalfSheet; it adds no state or
 * behavior.
 */
package com.torsano.ui.bottomsheet.instant;

public abstract class InstantSheetState {
}
