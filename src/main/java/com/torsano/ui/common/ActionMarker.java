/*
 * Empty marker interface with no members; types mark themselves by implementing it.
 */
package com.torsano.ui.common;

public interface ActionMarker {}
