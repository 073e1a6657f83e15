/*
 * Singleton PlayerState that StringStateCollector sets when a null string arrives.
 */
package com.torsano.ui.tv.videopager;

public final class IdleState extends PlayerState {
    public static final IdleState instance = new IdleState();
}
