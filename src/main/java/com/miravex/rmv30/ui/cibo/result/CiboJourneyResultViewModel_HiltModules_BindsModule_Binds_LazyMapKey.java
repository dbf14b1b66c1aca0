/*
 * Pairs the fully qualified ViewModel class name used as the lazy key of the binds entry with a
 * static field of that ViewModel type.
 */
package com.miravex.rmv30.ui.cibo.result;

public final class CiboJourneyResultViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CiboJourneyResultViewModel keepFieldType;

  public static String lazyClassKeyName = "com.miravex.rmv30.ui.cibo.result.CiboJourneyResultViewModel";
}
