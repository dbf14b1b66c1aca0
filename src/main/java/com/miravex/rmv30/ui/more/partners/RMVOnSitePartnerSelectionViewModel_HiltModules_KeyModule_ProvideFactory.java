/*
 * Provides KeyModule's Boolean map value. Both get and the static provide delegate to
 * KeyModule.provide, which returns true unconditionally.
 */
package com.miravex.rmv30.ui.more.partners;

import dagger.internal.Factory;

public final class RMVOnSitePartnerSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RMVOnSitePartnerSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RMVOnSitePartnerSelectionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This holder is loaded only when create first touches INSTANCE. Every create call therefore
   * returns the same lazily built object, without synchronization code.
   */
  private static final class InstanceHolder {
    static final RMVOnSitePartnerSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RMVOnSitePartnerSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
