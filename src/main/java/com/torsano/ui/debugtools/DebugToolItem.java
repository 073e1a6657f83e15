/*
 * Marker interface with no methods; implementing it only tags a type.
 */
package com.torsano.ui.debugtools;

public interface DebugToolItem {
}
