/*
 * Declares the method through which Hilt injects dependencies into
 * OnboardingContentTrackingFragment.
 */
package com.miravex.rmv30.ui.onboarding;

public interface OnboardingContentTrackingFragment_GeneratedInjector {
  void injectOnboardingContentTrackingFragment(
      OnboardingContentTrackingFragment onboardingContentTrackingFragment);
}
