/*
 * Registers GyroRollViewModel in Hilt's view model maps: BindsModule puts the instance under its
 * class key, and KeyModule marks that same key as present.
 */
package com.miravex.rmv30.design.gyroscope;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GyroRollViewModel_HiltModules {
  private GyroRollViewModel_HiltModules() {}

  @Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @LazyClassKey(GyroRollViewModel.class)
    @IntoMap
    public abstract ViewModel binds(GyroRollViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @LazyClassKey(GyroRollViewModel.class)
    @IntoMap
    public static boolean provide() {
      // The value is always true; only the presence of the key matters.
      return true;
    }
  }
}
