/*
 * Dagger factory that wraps the ClipApiService from ClipsApiProvider in a new ClipFeedRepository
 * on each get call. ClipRepositoryFactory uses the result as its remote clip source.
 */
package com.torsano.cliprefactoring.data.datasource.clip;

import com.torsano.cliprefactoring.data.remote.api.ClipApiService;
import com.torsano.ui.di.compose.clips.ClipsApiProvider;

import dagger.internal.Factory;

public final class ClipRemoteDataSourceFactory implements Factory {
    public final ClipsApiProvider apiProvider;

    public ClipRemoteDataSourceFactory(ClipsApiProvider apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public final Object get() {
        ClipApiService apiService = (ClipApiService)apiProvider.get();

        return new ClipFeedRepository(apiService);
    }
}
