/*
 * Empty final class with no fields or methods; it only supplies a type.
 */
package com.torsano.ui.pager.gestures;

public final class PageGestureMarker {}
