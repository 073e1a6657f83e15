/*
 * Empty interface used as the type of the remote source that ClipRepositoryFactory passes to the
 * repository.
 */
package com.torsano.cliprefactoring.data.datasource.clip;

public interface ClipDataSourceApi {
}
