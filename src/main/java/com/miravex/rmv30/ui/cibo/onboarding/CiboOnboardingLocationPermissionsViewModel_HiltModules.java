/*
 * Registers the onboarding location permissions view model in Hilt's maps. BindsModule maps its
 * class to the instance, typed as ViewModel. KeyModule maps the same class to true. Both use lazy
 * class keys, so the class is referenced only by name.
 */
package com.miravex.rmv30.ui.cibo.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CiboOnboardingLocationPermissionsViewModel_HiltModules {
  private CiboOnboardingLocationPermissionsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CiboOnboardingLocationPermissionsViewModel.class)
    public abstract ViewModel binds(CiboOnboardingLocationPermissionsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CiboOnboardingLocationPermissionsViewModel.class)
    public static boolean provide() {
      // Always true; the entry's key carries the information.
      return true;
    }
  }
}
