/*
 * A marker interface without methods, implemented by PagerStepImpl.
 */
package com.torsano.ui.pager;

public interface PagerStep {}
