/*
 * Holds the coupon-code view model's fully qualified class name as a string, for use as a lazy map
 * key.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket;

public final class VerifyCouponCodeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.VerifyCouponCodeViewModel";

  static VerifyCouponCodeViewModel viewModel;
}
