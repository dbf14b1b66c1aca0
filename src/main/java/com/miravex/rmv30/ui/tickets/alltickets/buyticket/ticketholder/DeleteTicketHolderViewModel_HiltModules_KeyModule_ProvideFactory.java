/*
 * Exposes KeyModule's constant true for the delete-ticket-holder key through Dagger's Factory
 * interface. It reuses one stateless instance, and get only boxes the value from provide.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder;

import dagger.internal.Factory;

public final class DeleteTicketHolderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeleteTicketHolderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class initialises its field on first access, so creation is lazy and happens
    // once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeleteTicketHolderViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final DeleteTicketHolderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeleteTicketHolderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
