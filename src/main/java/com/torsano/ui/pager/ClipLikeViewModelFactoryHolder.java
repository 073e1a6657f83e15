/*
 * Implements ClipLikeRepository by holding the ClipLikeStub passed to its constructor; it defines
 * no methods.
 */
package com.torsano.ui.pager;

public final class ClipLikeViewModelFactoryHolder implements ClipLikeRepository {
    public final ClipLikeStub stub;

    public ClipLikeViewModelFactoryHolder(ClipLikeStub clipLikeStub) {
        this.stub = clipLikeStub;
    }
}
