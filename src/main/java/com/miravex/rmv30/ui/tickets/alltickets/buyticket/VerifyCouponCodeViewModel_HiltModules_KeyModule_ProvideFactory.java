/*
 * Supplies the boolean map entry for the coupon-code view model's key. Both get and the static
 * provide delegate to KeyModule.provide, and get boxes the result for Dagger's Factory interface.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket;

import dagger.internal.Factory;

public final class VerifyCouponCodeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VerifyCouponCodeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class loads only on first use, so the one stateless instance is built lazily and
    // exactly once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VerifyCouponCodeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final VerifyCouponCodeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VerifyCouponCodeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
