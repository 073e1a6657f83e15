/*
 * Stateless ContentMarker exposed as one shared INSTANCE.
 */
package com.torsano.ui.common;

public final class DefaultStateMarker implements ContentMarker {
    public static final DefaultStateMarker INSTANCE = new DefaultStateMarker();
}
