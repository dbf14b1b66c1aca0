/*
 * Registers CiboCheckInStationsViewModel in Hilt's view model maps, with both entries keyed lazily
 * by its class. BindsModule maps the key to the instance as a ViewModel. KeyModule maps the same
 * key to true, which marks the class as injectable.
 */
package com.miravex.rmv30.ui.cibo.checkin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CiboCheckInStationsViewModel_HiltModules {
  private CiboCheckInStationsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CiboCheckInStationsViewModel.class)
    public abstract ViewModel binds(CiboCheckInStationsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CiboCheckInStationsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
