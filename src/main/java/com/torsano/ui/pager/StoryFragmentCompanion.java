/*
 * Declares an empty final class that has no fields and no methods.
 */
package com.torsano.ui.pager;

public final class StoryFragmentCompanion {
}
