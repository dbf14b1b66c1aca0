/*
 * Holds the CiboViewModel class name as a string for BindsModule's lazy class map key.
 */
package com.miravex.rmv30.ui.cibo;

public final class CiboViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.cibo.CiboViewModel";

  // Keeps the map key's class referenced so it is not stripped.
  static CiboViewModel keepFieldType;
}
