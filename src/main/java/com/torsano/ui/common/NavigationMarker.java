/*
 * Marker interface with no members.
 */
package com.torsano.ui.common;

public interface NavigationMarker {}
