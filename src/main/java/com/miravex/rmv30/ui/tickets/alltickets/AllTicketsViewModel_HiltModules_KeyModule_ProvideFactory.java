/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean, so get always returns true. create
 * returns one shared instance held in InstanceHolder, which the JVM initializes on first use.
 */
package com.miravex.rmv30.ui.tickets.alltickets;

import dagger.internal.Factory;

public final class AllTicketsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AllTicketsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AllTicketsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AllTicketsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AllTicketsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
