/*
 * Exposes KeyModule.provide as a shared Factory whose get always returns true.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket;

import dagger.internal.Factory;

public final class BuyTicketViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BuyTicketViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BuyTicketViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this nested holder only when create first reads it, and class
   * initialization runs once, so exactly one instance exists without explicit locking.
   */
  private static final class InstanceHolder {
    static final BuyTicketViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BuyTicketViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
