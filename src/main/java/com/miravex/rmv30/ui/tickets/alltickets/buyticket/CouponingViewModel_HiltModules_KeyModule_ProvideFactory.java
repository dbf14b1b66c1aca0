/*
 * Wraps CouponingViewModel_HiltModules.KeyModule.provide as a Factory that returns true, shared
 * through one lazily created instance.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket;

import dagger.internal.Factory;

public final class CouponingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CouponingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CouponingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this nested holder only when create first reads it, and class
   * initialization runs once, so exactly one instance exists without explicit locking.
   */
  private static final class InstanceHolder {
    static final CouponingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CouponingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
