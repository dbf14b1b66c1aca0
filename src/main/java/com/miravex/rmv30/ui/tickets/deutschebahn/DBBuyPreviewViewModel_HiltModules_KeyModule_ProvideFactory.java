/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. get always returns true through the
 * static provide method, which delegates to the module.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn;

import dagger.internal.Factory;

public final class DBBuyPreviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns one shared instance, since the factory holds no state.
   */
  public static DBBuyPreviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DBBuyPreviewViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class delays building the shared factory until create first touches it; JVM class
   * initialization guarantees one construction.
   */
  private static final class InstanceHolder {
    static final DBBuyPreviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DBBuyPreviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
