package com.torsano.ui.onboarding;

/**
 * The parent of the onboarding's step definitions.
 */
public abstract class OnboardingBase {}
