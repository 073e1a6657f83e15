/*
 * Declares an empty abstract class, so it can be instantiated only through a subclass.
 */
package com.torsano.ui.pager;

public abstract class ConfigurationBase {
}
