/*
 * Declares an empty interface that PagerComponent implements and that requires no methods.
 */
package com.torsano.ui.pager;

public interface PagerComponentHolder {
}
