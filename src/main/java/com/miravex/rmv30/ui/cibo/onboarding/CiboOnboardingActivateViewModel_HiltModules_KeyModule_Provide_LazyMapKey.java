/*
 * Keys the activate KeyModule map entry with the same class name string as the Binds entry, so
 * both maps line up under one key.
 */
package com.miravex.rmv30.ui.cibo.onboarding;

/**
 * Holds the class key name used for the lazy view model map binding.
 */
public final class CiboOnboardingActivateViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivateViewModel";

  static CiboOnboardingActivateViewModel keepFieldType;
}
