/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. get always yields true through the
 * static provide method, which delegates to the module.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn;

import dagger.internal.Factory;

public final class DBProductsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the single shared instance, since the factory carries no state.
   */
  public static DBProductsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DBProductsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class defers creating the shared factory until create first uses it; JVM class
   * initialization ensures it is built once.
   */
  private static final class InstanceHolder {
    static final DBProductsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DBProductsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
