/*
 * Holds one static PageItemFactory, created at class load and shared by all callers.
 */
package com.torsano.ui.pager;

public abstract class PageFactoryHolder { public static final PageItemFactory factory = new PageItemFactory(); }
