/*
 * Holds the location permissions view model's full class name as the string key for the Binds map
 * entry, so the class need not be loaded for lookup.
 */
package com.miravex.rmv30.ui.cibo.onboarding;

/**
 * Holds the class key name used for the lazy view model map binding.
 */
public final class CiboOnboardingLocationPermissionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingLocationPermissionsViewModel";

  static CiboOnboardingLocationPermissionsViewModel keepFieldType;
}
