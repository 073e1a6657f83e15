/*
 * Groups three raw javax.inject providers into one holder whose final public fields cannot be
 * reassigned. Consumers call get() on each provider themselves when they need a value.
 */
package com.torsano.ui.onboarding;

import javax.inject.Provider;

public final class OnboardingProviders {
  public final Provider pageProvider;
  
  public final Provider stateProvider;
  
  public final Provider eventProvider;
  
  public OnboardingProviders(Provider pageProvider, Provider stateProvider, Provider eventProvider) {
    this.pageProvider = pageProvider;
    this.stateProvider = stateProvider;
    this.eventProvider = eventProvider;
  }
}
