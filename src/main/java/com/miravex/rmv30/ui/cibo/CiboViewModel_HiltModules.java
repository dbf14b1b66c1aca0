/*
 * Registers CiboViewModel with Hilt's view-model maps. BindsModule puts the injected CiboViewModel
 * into a map of ViewModel keyed lazily by its class. KeyModule adds a true entry under the same
 * class key to a Boolean map.
 */
package com.miravex.rmv30.ui.cibo;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CiboViewModel_HiltModules {
  /**
   * The private constructor means the class only groups the two modules and is never instantiated.
   */
  private CiboViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CiboViewModel.class)
    public abstract ViewModel binds(CiboViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CiboViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
