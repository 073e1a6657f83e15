/*
 * Empty final class with no fields or methods; it only supplies a type.
 */
package com.torsano.ui.pager.pages;

public final class PageNavigator {}
