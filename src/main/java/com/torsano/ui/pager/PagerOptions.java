/*
 * A final class with no members beyond the implicit default constructor.
 */
package com.torsano.ui.pager;

public final class PagerOptions {}
