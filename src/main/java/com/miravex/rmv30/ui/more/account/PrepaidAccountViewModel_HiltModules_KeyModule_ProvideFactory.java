/*
 * Returns the Boolean that KeyModule contributes for PrepaidAccountViewModel. get goes through the
 * static provide to KeyModule.provide, which returns true every time.
 */
package com.miravex.rmv30.ui.more.account;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PrepaidAccountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PrepaidAccountViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PrepaidAccountViewModel_HiltModules.KeyModule.provide();
  }

  // Lazily holds the one shared factory, built by JVM class initialization the first time create
  // runs.
  private static final class InstanceHolder {
    static final PrepaidAccountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PrepaidAccountViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
