/*
 * Enters DeleteTicketHolderViewModel into Dagger's lazily class-keyed maps. BindsModule maps the
 * class key to the view model itself as a ViewModel. KeyModule maps the same key to true, so the
 * key can be listed without constructing the view model.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DeleteTicketHolderViewModel_HiltModules {
  private DeleteTicketHolderViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DeleteTicketHolderViewModel.class)
    public abstract ViewModel binds(DeleteTicketHolderViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DeleteTicketHolderViewModel.class)
    public static boolean provide() {
      // Only the key's presence matters here; the value true is a constant placeholder.
      return true;
    }
  }
}
