/*
 * A ViewState with no fields, shared through one eagerly built static instance.
 */
package com.torsano.ui.pager;

public final class IdleViewState implements ViewState {
  public static final IdleViewState instance = new IdleViewState();
}
