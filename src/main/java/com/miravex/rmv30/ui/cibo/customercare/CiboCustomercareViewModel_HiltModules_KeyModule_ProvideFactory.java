/*
 * Supplies the true value that KeyModule maps to CiboCustomercareViewModel. The factory holds no
 * state, so create always returns one shared instance, built on first use through InstanceHolder.
 * The get method just delegates to KeyModule.provide.
 */
package com.miravex.rmv30.ui.cibo.customercare;

import dagger.internal.Factory;

public final class CiboCustomercareViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CiboCustomercareViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CiboCustomercareViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CiboCustomercareViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CiboCustomercareViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
