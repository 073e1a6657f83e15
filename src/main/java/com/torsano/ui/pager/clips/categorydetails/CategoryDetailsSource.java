/*
 * Empty interface with no methods; CategoryDetailsFactory is the implementation shown here.
 */
package com.torsano.ui.pager.clips.categorydetails;

public interface CategoryDetailsSource {}
