/*
 * Supplies one shared, eagerly created OnboardingDefault through the static Instance field.
 */
package com.torsano.ui.onboarding;

public final class OnboardingDefault extends OnboardingBase {
  public static final OnboardingDefault Instance = new OnboardingDefault();
}
