/*
 * Empty final class with no fields or methods.
 */
package com.torsano.ui.tv;

public final class Placeholder {
}
