/*
 * Final class with no members, so its instances carry no state.
 */
package com.torsano.ui.customviews;

public final class EmptyPlaceholder {}
