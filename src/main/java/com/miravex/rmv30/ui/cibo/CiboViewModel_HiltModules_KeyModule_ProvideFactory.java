/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. create always returns one shared
 * instance, held in a nested class so it is built on first use. get boxes the true value returned
 * by KeyModule.
 */
package com.miravex.rmv30.ui.cibo;

import dagger.internal.Factory;

public final class CiboViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CiboViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide( ) {
    return CiboViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder only when create first reads INSTANCE, and class
   * initialization runs once, so a single instance is created lazily without explicit locking.
   */
  private static final class InstanceHolder {
    static final CiboViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CiboViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
