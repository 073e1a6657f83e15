/*
 * Abstract PageEvent subtype that groups the horizontal and vertical drag events.
 */
package com.torsano.ui.pager.gestures;

public abstract class PageDragGesture extends PageEvent {}
