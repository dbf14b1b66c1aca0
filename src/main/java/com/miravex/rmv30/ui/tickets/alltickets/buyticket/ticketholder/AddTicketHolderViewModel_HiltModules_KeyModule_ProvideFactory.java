/*
 * Feeds KeyModule's true flag for the add-ticket-holder key to Dagger. It uses one shared
 * instance, and get and provide both just forward the constant.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder;

import dagger.internal.Factory;

public final class AddTicketHolderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddTicketHolderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder defers creation until the first create call and guarantees a single
    // instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddTicketHolderViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AddTicketHolderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddTicketHolderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
