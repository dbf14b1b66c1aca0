/*
 * Gives the KeyModule map entry the same string key as the Binds entry, so both maps name the
 * journey detail view model identically.
 */
package com.miravex.rmv30.ui.cibo.journeydetail;

/**
 * Holds the class key name used for the lazy view model map binding.
 */
public final class CiboJourneyDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailViewModel";

  static CiboJourneyDetailViewModel keepFieldType;
}
