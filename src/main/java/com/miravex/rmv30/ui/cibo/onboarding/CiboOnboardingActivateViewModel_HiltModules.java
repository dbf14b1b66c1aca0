/*
 * Registers the onboarding activate view model in Hilt's view model maps. BindsModule maps its
 * class to the instance, typed as ViewModel. KeyModule maps the same class to true. Both use a
 * lazy class key, so the class is named as a string rather than loaded.
 */
package com.miravex.rmv30.ui.cibo.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CiboOnboardingActivateViewModel_HiltModules {
  private CiboOnboardingActivateViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CiboOnboardingActivateViewModel.class)
    public abstract ViewModel binds(CiboOnboardingActivateViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CiboOnboardingActivateViewModel.class)
    public static boolean provide() {
      // The value is always true; the key's presence is what the entry adds.
      return true;
    }
  }
}
