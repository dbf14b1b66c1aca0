/*
 * Pairs KeyModule's lazy key class name with a field typed to CiboCheckInStationsViewModel.
 */
package com.miravex.rmv30.ui.cibo.checkin;

public final class CiboCheckInStationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.cibo.checkin.CiboCheckInStationsViewModel";

  static CiboCheckInStationsViewModel keepFieldType;
}
