/*
 * Records the class-name key of the KeyModule map entry for GyroRollViewModel.
 */
package com.miravex.rmv30.design.gyroscope;

public final class GyroRollViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static GyroRollViewModel keepFieldType;

  public static String lazyClassKeyName = "com.miravex.rmv30.design.gyroscope.GyroRollViewModel";
}
