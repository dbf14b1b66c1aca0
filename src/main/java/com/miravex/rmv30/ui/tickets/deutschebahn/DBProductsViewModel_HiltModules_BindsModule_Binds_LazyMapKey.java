/*
 * Holds the fully qualified class name used as the lazy key for the BindsModule entry, plus a
 * field typed to the view model.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn;

public final class DBProductsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static DBProductsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.miravex.rmv30.ui.tickets.deutschebahn.DBProductsViewModel";
}
