/*
 * Exposes KeyModule.provide as a Factory<Boolean> that always yields true. create returns a single
 * shared instance held in a nested class, which is built on first use.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

import dagger.internal.Factory;

public final class MyTicketDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MyTicketDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MyTicketDetailsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder's static initializer runs only when create first reads INSTANCE, and JVM class
     * initialization makes that step thread-safe.
     */
    static final MyTicketDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyTicketDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
