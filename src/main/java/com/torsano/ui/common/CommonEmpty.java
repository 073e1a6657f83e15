/*
 * Empty final class with no fields or methods.
 */
package com.torsano.ui.common;

public final class CommonEmpty {}
