/*
 * Registers MoreViewModel with Hilt through two Dagger modules keyed by its class. BindsModule
 * maps the key to the ViewModel itself, and KeyModule maps the same key to a true flag.
 */
package com.miravex.rmv30.ui.more;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MoreViewModel_HiltModules {
  private MoreViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete type to ViewModel, so the entry is built by MoreViewModel's own
     * injection.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MoreViewModel.class)
    public abstract ViewModel binds(MoreViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MoreViewModel.class)
    public static boolean provide() {
      // A marker value; the key being present is what matters.
      return true;
    }
  }
}
