/*
 * An empty final class that declares no fields or methods.
 */
package com.torsano.ui.onboarding;

public final class OnboardingConfig {}
