/*
 * Singleton PlayerState with no data, shared through instance.
 */
package com.torsano.ui.tv.videopager;

public final class EndedState extends PlayerState {
    public static final EndedState instance = new EndedState();
}
