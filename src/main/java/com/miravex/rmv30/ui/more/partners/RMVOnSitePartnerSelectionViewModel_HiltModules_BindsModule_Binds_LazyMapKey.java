/*
 * Stores the fully qualified name of RMVOnSitePartnerSelectionViewModel as the BindsModule lazy
 * class key.
 */
package com.miravex.rmv30.ui.more.partners;

public final class RMVOnSitePartnerSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.more.partners.RMVOnSitePartnerSelectionViewModel";

  static RMVOnSitePartnerSelectionViewModel keepFieldType;
}
