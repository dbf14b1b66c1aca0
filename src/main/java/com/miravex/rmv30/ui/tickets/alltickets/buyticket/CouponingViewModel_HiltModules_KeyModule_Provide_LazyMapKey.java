/*
 * Holds the key name string for the KeyModule entry, with a field typed to CouponingViewModel.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket;

public final class CouponingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CouponingViewModel keepFieldType;

  public static String lazyClassKeyName = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.CouponingViewModel";
}
