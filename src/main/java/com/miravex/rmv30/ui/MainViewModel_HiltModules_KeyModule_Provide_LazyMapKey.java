/*
 * Holds the same string key for KeyModule's MainViewModel map entry.
 */
package com.miravex.rmv30.ui;

public final class MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MainViewModel keepFieldType;

  public static String lazyClassKeyName = "com.miravex.rmv30.ui.MainViewModel";
}
