/*
 * A marker interface without methods, implemented by PageSourceAdapter.
 */
package com.torsano.ui.pager;

public interface PageSource {}
