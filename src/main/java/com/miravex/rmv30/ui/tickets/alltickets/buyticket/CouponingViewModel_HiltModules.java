/*
 * Registers CouponingViewModel for Hilt's view model lookup through two Dagger map entries that
 * share the view model's class key.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CouponingViewModel_HiltModules {
  private CouponingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model itself to the ViewModel map.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CouponingViewModel.class)
    public abstract ViewModel binds(CouponingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds a constant true marker under that key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CouponingViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
