/*
 * Declares an empty final class that has no fields or methods.
 */
package com.torsano.ui.pager;

public final class PlaycardControllerCompanion {
}
