/*
 * Registers MyTicketDetailsViewModel in two Dagger map multibindings keyed lazily by its class.
 * BindsModule maps the key to the view model binding typed as ViewModel, and KeyModule maps the
 * same key to true to mark the class as present.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MyTicketDetailsViewModel_HiltModules {
  private MyTicketDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MyTicketDetailsViewModel.class)
    public abstract ViewModel binds(MyTicketDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MyTicketDetailsViewModel.class)
    public static boolean provide() {
      // Constant, because only the presence of the key matters.
      return true;
    }
  }
}
