/*
 * Exposes the activate KeyModule value as a Dagger Factory of Boolean, with one shared instance.
 */
package com.miravex.rmv30.ui.cibo.onboarding;

import dagger.internal.Factory;

public final class CiboOnboardingActivateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Traced: get calls provide, which calls KeyModule.provide, which returns true; autoboxing
    // then yields Boolean.TRUE on every call.
    return provide();
  }

  public static CiboOnboardingActivateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on first use, so exactly one instance is ever built.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CiboOnboardingActivateViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CiboOnboardingActivateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CiboOnboardingActivateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
