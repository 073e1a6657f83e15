/*
 * Singleton PlayerState that StringStateCollector sets when a non-null string arrives.
 */
package com.torsano.ui.tv.videopager;

public final class ActiveState extends PlayerState {
    public static final ActiveState instance = new ActiveState();
}
