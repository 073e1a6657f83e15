/*
 * An empty final class that declares no fields or methods.
 */
package com.torsano.ui.pager;

public final class PagerCache {}
