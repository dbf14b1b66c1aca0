/*
 * Stores VerifyCouponCodeViewModel's qualified class name as a lazy key string, plus a field of
 * that type.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket;

public final class VerifyCouponCodeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static VerifyCouponCodeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.VerifyCouponCodeViewModel";
}
