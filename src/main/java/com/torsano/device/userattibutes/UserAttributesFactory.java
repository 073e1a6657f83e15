/*
 * Builds a new UserAttributes from the context its factory supplies, reading the context factory
 * once on each get call.
 */
package com.torsano.device.userattibutes;

import android.content.Context;

import dagger.internal.Factory;

public final class UserAttributesFactory implements Factory<UserAttributes> {
  public final Factory<Context> contextProvider;

  public UserAttributesFactory(Factory<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserAttributes get() {
    return new UserAttributes(contextProvider.get());
  }
}
