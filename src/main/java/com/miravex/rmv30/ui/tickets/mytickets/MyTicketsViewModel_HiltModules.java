/*
 * Adds MyTicketsViewModel to two Dagger map multibindings under one lazy class key. KeyModule
 * contributes a constant true flag, and BindsModule contributes the view-model itself, typed as
 * ViewModel.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MyTicketsViewModel_HiltModules {
  private MyTicketsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MyTicketsViewModel.class)
    public static boolean provide() {
      // Only the key's presence matters, because this value is always true.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MyTicketsViewModel.class)
    public abstract ViewModel binds(MyTicketsViewModel vm);
  }
}
