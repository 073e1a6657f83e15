/*
 * Empty interface; PageViewModelFactory is the implementation shown here.
 */
package com.torsano.ui.pager.pages;

public interface PageComponent {}
