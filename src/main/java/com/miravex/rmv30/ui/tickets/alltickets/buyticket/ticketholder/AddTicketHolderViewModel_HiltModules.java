/*
 * Registers AddTicketHolderViewModel in Dagger's class-keyed view model maps. BindsModule maps the
 * key to the concrete view model as a ViewModel. KeyModule maps the same key to true, so the set
 * of keys is known without building any view model.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddTicketHolderViewModel_HiltModules {
  private AddTicketHolderViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AddTicketHolderViewModel.class)
    public abstract ViewModel binds(AddTicketHolderViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AddTicketHolderViewModel.class)
    public static boolean provide() {
      // The value itself carries no meaning; only the presence of the key in the map counts.
      return true;
    }
  }
}
