/*
 * Builds OnboardingContentLocationViewModel instances for Dagger. create stores two providers, and
 * each get call pulls a Context and a PreferencesStorage from them and passes both to newInstance,
 * which calls the constructor.
 */
package com.miravex.rmv30.ui.onboarding;

import android.content.Context;

import com.miravex.rmv30.data.storage.PreferencesStorage;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OnboardingContentLocationViewModel_Factory implements Factory<OnboardingContentLocationViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesStorage> prefsProvider;

  private OnboardingContentLocationViewModel_Factory(Provider<Context> contextProvider,
      Provider<PreferencesStorage> prefsProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public OnboardingContentLocationViewModel get() {
    // Both providers are queried on every call, so each get yields a new view model. Whether the
    // Context and PreferencesStorage are shared between view models depends on the providers'
    // scopes.
    return newInstance(contextProvider.get(), prefsProvider.get());
  }

  public static OnboardingContentLocationViewModel_Factory create(
      Provider<Context> contextProvider, Provider<PreferencesStorage> prefsProvider) {
    return new OnboardingContentLocationViewModel_Factory(contextProvider, prefsProvider);
  }

  public static OnboardingContentLocationViewModel newInstance(Context context,
      PreferencesStorage prefs) {
    return new OnboardingContentLocationViewModel(context, prefs);
  }
}
