/*
 * Returns KeyModule's constant true for the ticket-holder key through Dagger's Factory interface.
 * All callers of create share one stateless instance.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder;

import dagger.internal.Factory;

public final class TicketHolderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TicketHolderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder makes the single instance on first call rather than at class load.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TicketHolderViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final TicketHolderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TicketHolderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
