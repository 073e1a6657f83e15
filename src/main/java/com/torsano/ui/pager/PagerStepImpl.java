/*
 * A PagerStep implementation that only holds the PagerDependencies bundle given at construction.
 */
package com.torsano.ui.pager;

public final class PagerStepImpl implements PagerStep {
  public final PagerDependencies dependencies;
  
  public PagerStepImpl(PagerDependencies dependencies) {
    this.dependencies = dependencies;
  }
}
