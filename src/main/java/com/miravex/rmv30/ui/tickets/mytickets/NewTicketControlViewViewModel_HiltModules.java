/*
 * Registers NewTicketControlViewViewModel in two Dagger map multibindings that share a lazy class
 * key. KeyModule supplies a fixed true marker, and BindsModule maps the key to the view-model as a
 * ViewModel.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NewTicketControlViewViewModel_HiltModules {
  private NewTicketControlViewViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NewTicketControlViewViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NewTicketControlViewViewModel.class)
    public abstract ViewModel binds(NewTicketControlViewViewModel vm);
  }
}
