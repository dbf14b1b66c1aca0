/*
 * Holds the class name string used as the lazy key for the flag entry.
 */
package com.miravex.rmv30.ui.tickets.sparpass;

public final class SparPassBuyViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.tickets.sparpass.SparPassBuyViewModel";

  static SparPassBuyViewModel keepFieldType;
}
