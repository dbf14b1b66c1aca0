/*
 * Registers NetworkPlansViewModel with Hilt's view-model maps under a lazy class key. BindsModule
 * maps the key to the view model, typed as ViewModel. KeyModule maps the same key to true, which
 * adds the class to the set of known keys.
 */
package com.miravex.rmv30.ui.more.networkplans;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NetworkPlansViewModel_HiltModules {
  private NetworkPlansViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NetworkPlansViewModel.class)
    public abstract ViewModel binds(NetworkPlansViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NetworkPlansViewModel.class)
    public static boolean provide() {
      // The value is a constant; only the presence of the key matters.
      return true;
    }
  }
}
