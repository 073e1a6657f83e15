/*
 * A marker interface without methods; PagerActionImpl implements it.
 */
package com.torsano.ui.pager;

public interface PagerAction {}
