/*
 * Holds the fully qualified class name used as the lazy key for the BindsModule map entry, plus a
 * field typed to the view model.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn;

public final class DBBuyPreviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static DBBuyPreviewViewModel keepFieldType;

  public static String lazyClassKeyName = "com.miravex.rmv30.ui.tickets.deutschebahn.DBBuyPreviewViewModel";
}
