/*
 * Singleton ScreenEvent, shared through instance, that asks the screen to close.
 */
package com.torsano.ui.tv;

public final class CloseRequest extends ScreenEvent {
    public static final CloseRequest instance = new CloseRequest();
}
