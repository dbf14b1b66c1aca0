/*
 * Registers AllTicketsViewModel in two Dagger map multibindings keyed lazily by class. BindsModule
 * maps the class to the view model instance, typed as ViewModel. KeyModule maps the same class to
 * true, which marks it as a key for Hilt's view model lookup.
 */
package com.miravex.rmv30.ui.tickets.alltickets;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AllTicketsViewModel_HiltModules {
  private AllTicketsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AllTicketsViewModel.class)
    public abstract ViewModel binds(AllTicketsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AllTicketsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
