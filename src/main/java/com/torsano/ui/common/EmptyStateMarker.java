/*
 * Stateless ContentMarker exposed as one shared INSTANCE.
 */
package com.torsano.ui.common;

public final class EmptyStateMarker implements ContentMarker {
    public static final EmptyStateMarker INSTANCE = new EmptyStateMarker();
}
