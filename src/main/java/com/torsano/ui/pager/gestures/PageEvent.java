package com.torsano.ui.pager.gestures;

/**
 * Root of every pager gesture event.
 */
public abstract class PageEvent {}
