/*
 * Registers DBProductsViewModel in Hilt's view model maps. BindsModule adds it as a ViewModel
 * value, and KeyModule adds a boolean under the same lazy class key.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DBProductsViewModel_HiltModules {
  private DBProductsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model into the ViewModel map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DBProductsViewModel.class)
    public abstract ViewModel binds(DBProductsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true; only the presence of the key matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(DBProductsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
