/*
 * Gives the bluetooth permissions KeyModule entry the same class name string as the Binds entry,
 * so both maps share one key.
 */
package com.miravex.rmv30.ui.cibo.onboarding;

/**
 * Holds the class key name used for the lazy view model map binding.
 */
public final class CiboOnboardingBluetoothPermissionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingBluetoothPermissionsViewModel";

  static CiboOnboardingBluetoothPermissionsViewModel keepFieldType;
}
