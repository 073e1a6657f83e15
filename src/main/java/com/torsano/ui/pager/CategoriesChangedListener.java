/*
 * Declares one callback method that takes three String arguments and returns nothing.
 */
package com.torsano.ui.pager;

public interface CategoriesChangedListener {
    void onCategoriesChanged(String str, String str2, String str3);
}
