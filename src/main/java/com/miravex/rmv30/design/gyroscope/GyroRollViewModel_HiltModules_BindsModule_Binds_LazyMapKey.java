/*
 * Records the class-name key of the BindsModule map entry for GyroRollViewModel.
 */
package com.miravex.rmv30.design.gyroscope;

public final class GyroRollViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static GyroRollViewModel keepFieldType;

  public static String lazyClassKeyName = "com.miravex.rmv30.design.gyroscope.GyroRollViewModel";
}
