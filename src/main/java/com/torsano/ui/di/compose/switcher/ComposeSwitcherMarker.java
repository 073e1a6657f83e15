/*
 * An interface with no members, so implementing it adds no methods to a type.
 */
package com.torsano.ui.di.compose.switcher;

public interface ComposeSwitcherMarker {
}
