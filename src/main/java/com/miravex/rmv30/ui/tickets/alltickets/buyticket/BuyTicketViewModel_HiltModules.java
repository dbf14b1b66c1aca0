/*
 * Registers BuyTicketViewModel for Hilt's view model lookup through two Dagger map contributions
 * keyed by the view model class.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BuyTicketViewModel_HiltModules {
  private BuyTicketViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Contributes the view model itself to a map of ViewModel values under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(BuyTicketViewModel.class)
    public abstract ViewModel binds(BuyTicketViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes a constant true flag under the same class key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BuyTicketViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
