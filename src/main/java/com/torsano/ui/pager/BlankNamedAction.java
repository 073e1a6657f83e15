/*
 * A NamedAction subclass that exposes one shared, eagerly created instance.
 */
package com.torsano.ui.pager;

public final class BlankNamedAction extends NamedAction { public static final BlankNamedAction instance = new BlankNamedAction(); public BlankNamedAction() { super(""); } }
