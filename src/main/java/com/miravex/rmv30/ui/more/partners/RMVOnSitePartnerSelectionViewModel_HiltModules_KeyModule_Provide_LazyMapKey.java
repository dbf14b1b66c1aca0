/*
 * Stores the fully qualified name of RMVOnSitePartnerSelectionViewModel as the KeyModule lazy
 * class key.
 */
package com.miravex.rmv30.ui.more.partners;

public final class RMVOnSitePartnerSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.more.partners.RMVOnSitePartnerSelectionViewModel";

  static RMVOnSitePartnerSelectionViewModel keepFieldType;
}
