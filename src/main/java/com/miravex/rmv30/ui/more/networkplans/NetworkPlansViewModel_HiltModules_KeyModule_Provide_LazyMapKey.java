/*
 * Holds the fully qualified name that stands for NetworkPlansViewModel as KeyModule's lazy map
 * key.
 */
package com.miravex.rmv30.ui.more.networkplans;

public final class NetworkPlansViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static NetworkPlansViewModel keepFieldType;

  public static String lazyClassKeyName = "com.miravex.rmv30.ui.more.networkplans.NetworkPlansViewModel";
}
