/*
 * Implements ClipStandardAdViewModelHolder by keeping the ClipFeedStub given at construction; it
 * defines no methods.
 */
package com.torsano.ui.pager;

public final class ClipStandardAdViewModelFactoryHolder implements ClipStandardAdViewModelHolder {
    public final ClipFeedStub stub;

    public ClipStandardAdViewModelFactoryHolder(ClipFeedStub clipFeedStub) {
        this.stub = clipFeedStub;
    }
}
