/*
 * Holds BarcodeImageViewModel's class name as a string, so the BindsModule map key can be matched
 * without loading the class itself.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

public final class BarcodeImageViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.tickets.mytickets.BarcodeImageViewModel";

  @SuppressWarnings({
      "unused",
      "WeakerAccess"
  })
  static BarcodeImageViewModel keepFieldType;
}
