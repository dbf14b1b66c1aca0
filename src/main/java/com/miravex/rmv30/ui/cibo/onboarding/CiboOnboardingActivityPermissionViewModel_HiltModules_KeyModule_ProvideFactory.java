/*
 * Exposes the activity permission KeyModule value as a Dagger Factory of Boolean, sharing one
 * instance.
 */
package com.miravex.rmv30.ui.cibo.onboarding;

import dagger.internal.Factory;

public final class CiboOnboardingActivityPermissionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Traced: get calls provide, provide calls KeyModule.provide, which returns true, and
    // autoboxing turns that into Boolean.TRUE each time.
    return provide();
  }

  public static CiboOnboardingActivityPermissionViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // InstanceHolder is loaded on the first create call, so the JVM builds the single instance
    // once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CiboOnboardingActivityPermissionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CiboOnboardingActivityPermissionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CiboOnboardingActivityPermissionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
