/*
 * Produces a new ClipCategoryStore on every get from the current UserAttributes2 value.
 */
package com.torsano.data.clips;

import com.torsano.device.userattibutes.UserAttributes2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipsUserContextFactory implements Factory<ClipCategoryStore> {
    public final Provider<UserAttributes2> userAttributes;

    public ClipsUserContextFactory(Provider<UserAttributes2> provider) {
        this.userAttributes = provider;
    }

    @Override
    public final ClipCategoryStore get() {
        // The provider is read at call time, not in the constructor, so each store gets whatever
        // that provider returns then.
        return new ClipCategoryStore((UserAttributes2) this.userAttributes.get());
    }

}
