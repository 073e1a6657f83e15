/*
 * Abstract base for player states such as IdleState, ActiveState and PauseState.
 */
package com.torsano.ui.tv.videopager;

public abstract class PlayerState {

}
