/*
 * Records the journey detail view model's full class name as a plain string, so the Binds map
 * entry can be keyed by name without loading the class.
 */
package com.miravex.rmv30.ui.cibo.journeydetail;

/**
 * Holds the class key name used for the lazy view model map binding.
 */
public final class CiboJourneyDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailViewModel";

  static CiboJourneyDetailViewModel keepFieldType;
}
