/*
 * Adds TicketHolderViewModel to Dagger's class-keyed view model maps. BindsModule maps the class
 * key to the concrete view model as a ViewModel. KeyModule maps the same key to true, letting the
 * available keys be read without building the view model.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TicketHolderViewModel_HiltModules {
  private TicketHolderViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TicketHolderViewModel.class)
    public abstract ViewModel binds(TicketHolderViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TicketHolderViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
