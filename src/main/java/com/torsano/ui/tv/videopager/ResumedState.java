/*
 * Singleton PlayerState with no data, shared through instance.
 */
package com.torsano.ui.tv.videopager;

public final class ResumedState extends PlayerState {
    public static final ResumedState instance = new ResumedState();
}
