/*
 * An abstract base whose constructor accepts a name but stores nothing from it.
 */
package com.torsano.ui.pager;

public abstract class NamedAction { public NamedAction(String name) {} }
