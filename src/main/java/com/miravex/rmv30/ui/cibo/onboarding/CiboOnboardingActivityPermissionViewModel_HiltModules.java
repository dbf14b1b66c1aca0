/*
 * Registers the onboarding activity permission view model in Hilt's maps. BindsModule maps its
 * class to the instance, typed as ViewModel. KeyModule maps the same class to true. Both keys are
 * lazy class keys, so the class is referenced by name instead of being loaded.
 */
package com.miravex.rmv30.ui.cibo.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CiboOnboardingActivityPermissionViewModel_HiltModules {
  private CiboOnboardingActivityPermissionViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CiboOnboardingActivityPermissionViewModel.class)
    public abstract ViewModel binds(CiboOnboardingActivityPermissionViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CiboOnboardingActivityPermissionViewModel.class)
    public static boolean provide() {
      // Always true; the entry's key carries the information.
      return true;
    }
  }
}
