/*
 * Stores the activate view model's full class name as the string key for the Binds map entry, so
 * lookups need not load the class.
 */
package com.miravex.rmv30.ui.cibo.onboarding;

/**
 * Holds the class key name used for the lazy view model map binding.
 */
public final class CiboOnboardingActivateViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivateViewModel";

  static CiboOnboardingActivateViewModel keepFieldType;
}
