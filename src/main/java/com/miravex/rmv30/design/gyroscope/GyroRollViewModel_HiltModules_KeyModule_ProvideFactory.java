/*
 * Dagger factory for KeyModule's Boolean entry; it delegates to KeyModule.provide, so get always
 * yields true.
 */
package com.miravex.rmv30.design.gyroscope;

import dagger.internal.Factory;

public final class GyroRollViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GyroRollViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // One shared instance, created through the holder class the first time create runs.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GyroRollViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final GyroRollViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GyroRollViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
