/*
 * Holds BarcodeImageViewModel's class name as a string key for the KeyModule map entry, so the
 * class need not be loaded.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

public final class BarcodeImageViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.tickets.mytickets.BarcodeImageViewModel";

  @SuppressWarnings({
      "unused",
      "WeakerAccess"
  })
  static BarcodeImageViewModel keepFieldType;
}
