/*
 * An OnboardingStep implementation that only carries the OnboardingProviders bundle passed in at
 * construction.
 */
package com.torsano.ui.onboarding;

public final class OnboardingStepImpl implements OnboardingStep {
  public final OnboardingProviders providers;
  
  public OnboardingStepImpl(OnboardingProviders providers) {
    this.providers = providers;
  }
}
