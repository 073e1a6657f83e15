/*
 * Abstract base for filter states such as ClipsDefault and IsFollowingClips; it declares no
 * members.
 */
package com.torsano.ui.customviews;

public abstract class ClipsFilterState {
}
