/*
 * An interface declaring no methods; PagerHeaderListener implements it.
 */
package com.torsano.ui.pager;

public interface PagerListener {}
