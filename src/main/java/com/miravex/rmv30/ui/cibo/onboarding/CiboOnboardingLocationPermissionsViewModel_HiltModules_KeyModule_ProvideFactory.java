/*
 * Exposes the location permissions KeyModule value as a Dagger Factory of Boolean, sharing one
 * instance.
 */
package com.miravex.rmv30.ui.cibo.onboarding;

import dagger.internal.Factory;

public final class CiboOnboardingLocationPermissionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Traced: get calls provide, provide calls KeyModule.provide, which returns true, and
    // autoboxing turns that into Boolean.TRUE each time.
    return provide();
  }

  public static CiboOnboardingLocationPermissionsViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // InstanceHolder is loaded on the first create call, so the JVM builds the single instance
    // once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CiboOnboardingLocationPermissionsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CiboOnboardingLocationPermissionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CiboOnboardingLocationPermissionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
