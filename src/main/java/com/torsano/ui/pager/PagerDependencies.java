/*
 * Bundles pager inputs: three raw providers and a ContextHolderFactory, all stored in final public
 * fields. Nothing is resolved at construction; consumers call get() on the providers when they
 * need values, so each call may yield a different object.
 */
package com.torsano.ui.pager;

import com.torsano.ui.common.ContextHolderFactory;

import javax.inject.Provider;

public final class PagerDependencies {
  public final Provider repoProvider;
  
  public final ContextHolderFactory common;
  
  public final Provider stateProvider;
  
  public final Provider eventProvider;
  
  public PagerDependencies(Provider repoProvider, ContextHolderFactory common, Provider stateProvider, Provider eventProvider) {
    this.repoProvider = repoProvider;
    this.common = common;
    this.stateProvider = stateProvider;
    this.eventProvider = eventProvider;
  }
}
