/*
 * Keeps CouponingViewModel's qualified name as the lazy key string, with a field of that type.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket;

public final class CouponingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CouponingViewModel keepFieldType;

  public static String lazyClassKeyName = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.CouponingViewModel";
}
