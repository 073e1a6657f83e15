/*
 * A marker interface for view states with no methods; IdleViewState and ViewedState implement it.
 */
package com.torsano.ui.pager;

public interface ViewState {}
