/*
 * Registers SparPassDetailsViewModel in two Dagger maps keyed lazily by its class: one holds the
 * view model itself, the other holds a marker flag.
 */
package com.miravex.rmv30.ui.tickets.sparpass;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SparPassDetailsViewModel_HiltModules {
  private SparPassDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map value reuses the existing view model binding, widened to ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SparPassDetailsViewModel.class)
    public abstract ViewModel binds(SparPassDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always true; only the key's presence carries meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SparPassDetailsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
