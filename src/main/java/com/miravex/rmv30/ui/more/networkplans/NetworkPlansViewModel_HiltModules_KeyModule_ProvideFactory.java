/*
 * Exposes KeyModule's constant true as a Dagger Factory<Boolean>. The factory has no state, so
 * create always returns the one instance that InstanceHolder builds on first use.
 */
package com.miravex.rmv30.ui.more.networkplans;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkPlansViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NetworkPlansViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NetworkPlansViewModel_HiltModules.KeyModule.provide();
  }

  // The holder defers construction until create first reads INSTANCE. JVM class initialization
  // makes that construction thread-safe.
  private static final class InstanceHolder {
    static final NetworkPlansViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NetworkPlansViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
