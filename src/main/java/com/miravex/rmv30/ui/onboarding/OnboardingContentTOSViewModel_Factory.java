/*
 * Builds OnboardingContentTOSViewModel instances for Dagger from an AnnotatedStringService and a
 * PreferencesStorage. create captures the two providers, get resolves them, and newInstance passes
 * the values to the constructor in that order.
 */
package com.miravex.rmv30.ui.onboarding;

import com.miravex.rmv30.data.storage.PreferencesStorage;
import com.miravex.rmv30.ui.text.AnnotatedStringService;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OnboardingContentTOSViewModel_Factory implements Factory<OnboardingContentTOSViewModel> {
  private final Provider<AnnotatedStringService> annotatedStringServiceProvider;

  private final Provider<PreferencesStorage> prefsProvider;

  private OnboardingContentTOSViewModel_Factory(
      Provider<AnnotatedStringService> annotatedStringServiceProvider,
      Provider<PreferencesStorage> prefsProvider) {
    this.annotatedStringServiceProvider = annotatedStringServiceProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public OnboardingContentTOSViewModel get() {
    // Both providers are asked on each call in argument order, so every get returns a new view
    // model. If either provider throws, no view model is built.
    return newInstance(annotatedStringServiceProvider.get(), prefsProvider.get());
  }

  public static OnboardingContentTOSViewModel_Factory create(
      Provider<AnnotatedStringService> annotatedStringServiceProvider,
      Provider<PreferencesStorage> prefsProvider) {
    return new OnboardingContentTOSViewModel_Factory(annotatedStringServiceProvider, prefsProvider);
  }

  // Takes values that are already resolved and does not use the providers at all.
  public static OnboardingContentTOSViewModel newInstance(
      AnnotatedStringService annotatedStringService, PreferencesStorage prefs) {
    return new OnboardingContentTOSViewModel(annotatedStringService, prefs);
  }
}
