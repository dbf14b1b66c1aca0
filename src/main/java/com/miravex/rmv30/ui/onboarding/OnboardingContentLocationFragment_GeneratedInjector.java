/*
 * Declares the method through which Hilt injects dependencies into
 * OnboardingContentLocationFragment.
 */
package com.miravex.rmv30.ui.onboarding;

public interface OnboardingContentLocationFragment_GeneratedInjector {
  void injectOnboardingContentLocationFragment(OnboardingContentLocationFragment onboardingContentLocationFragment);
}
