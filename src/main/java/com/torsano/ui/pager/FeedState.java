/*
 * Declares an empty abstract class that can only be used through subclasses.
 */
package com.torsano.ui.pager;

public abstract class FeedState {
}
