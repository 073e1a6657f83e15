/*
 * An interface without methods, acting only as a type tag.
 */
package com.torsano.ui.pager;

public interface PagerObserver {}
