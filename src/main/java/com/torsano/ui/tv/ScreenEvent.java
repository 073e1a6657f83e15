/*
 * Abstract base for screen events, of which CloseRequest is one.
 */
package com.torsano.ui.tv;

public abstract class ScreenEvent {

}
