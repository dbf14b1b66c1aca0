/*
 * Holds MainViewModel's name as the string key for BindsModule's map entry.
 */
package com.miravex.rmv30.ui;

public final class MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MainViewModel keepFieldType;

  public static String lazyClassKeyName = "com.miravex.rmv30.ui.MainViewModel";
}
