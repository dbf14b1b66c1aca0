/*
 * Registers OnboardingContentTrackingViewModel in Hilt's view-model maps. KeyModule adds a true
 * entry keyed by the class, and BindsModule maps the same class key to the view model, bound as a
 * ViewModel.
 */
package com.miravex.rmv30.ui.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OnboardingContentTrackingViewModel_HiltModules {
  private OnboardingContentTrackingViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        OnboardingContentTrackingViewModel.class
    )
    public static boolean provide() {
      // Always true, so the entry carries information only through its class key.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        OnboardingContentTrackingViewModel.class
    )
    public abstract ViewModel binds(OnboardingContentTrackingViewModel vm);
  }
}
