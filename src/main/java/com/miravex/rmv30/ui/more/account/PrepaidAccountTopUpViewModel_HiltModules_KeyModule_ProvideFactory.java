/*
 * Provides the Boolean entry KeyModule adds for PrepaidAccountTopUpViewModel. get, and the static
 * provide it calls, both forward to KeyModule.provide, which always yields true.
 */
package com.miravex.rmv30.ui.more.account;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PrepaidAccountTopUpViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PrepaidAccountTopUpViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PrepaidAccountTopUpViewModel_HiltModules.KeyModule.provide();
  }

  // Nested holder so the single shared instance is created lazily on first create call. JVM
  // class-initialization rules guarantee it is built only once.
  private static final class InstanceHolder {
    static final PrepaidAccountTopUpViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PrepaidAccountTopUpViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
