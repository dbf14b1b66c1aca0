/*
 * Exposes KeyModule.provide as a Factory<Boolean> that always yields true. create returns a single
 * shared instance that is kept in a nested holder class.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

import dagger.internal.Factory;

public final class BarcodeImageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BarcodeImageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BarcodeImageViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder's static initializer runs on first access from create, and JVM class
     * initialization keeps that step thread-safe.
     */
    static final BarcodeImageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BarcodeImageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
