/*
 * Member-less marker interface that DefaultStateMarker and EmptyStateMarker implement.
 */
package com.torsano.ui.common;

public interface ContentMarker {}
