/*
 * Holds the class name used as the lazy key for the KeyModule entry, plus a field typed to the
 * view model.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn;

public final class DBProductsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static DBProductsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.miravex.rmv30.ui.tickets.deutschebahn.DBProductsViewModel";
}
