/*
 * Declares the method through which Hilt injects dependencies into OnboardingContentTOSFragment.
 */
package com.miravex.rmv30.ui.onboarding;

public interface OnboardingContentTOSFragment_GeneratedInjector {
  void injectOnboardingContentTOSFragment(OnboardingContentTOSFragment onboardingContentTOSFragment);
}
