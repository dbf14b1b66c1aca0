/*
 * Puts TicketRefundOrCancelViewModel into two Dagger map multibindings under one lazy class key.
 * KeyModule maps the key to a constant true, and BindsModule maps it to the view-model, exposed as
 * ViewModel.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TicketRefundOrCancelViewModel_HiltModules {
  /**
   * The private constructor prevents instantiation, so the outer class only groups the two nested
   * modules.
   */
  private TicketRefundOrCancelViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TicketRefundOrCancelViewModel.class)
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
    @LazyClassKey(TicketRefundOrCancelViewModel.class)
    public abstract ViewModel binds(TicketRefundOrCancelViewModel vm);
  }
}
