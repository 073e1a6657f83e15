/*
 * A marker interface with no methods, implemented by OnboardingStepImpl.
 */
package com.torsano.ui.onboarding;

public interface OnboardingStep {}
