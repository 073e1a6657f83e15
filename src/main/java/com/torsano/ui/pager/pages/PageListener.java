/*
 * Callback interface whose single method, onPageChanged, takes no arguments and returns nothing.
 */
package com.torsano.ui.pager.pages;

public interface PageListener {
    void onPageChanged();
}
