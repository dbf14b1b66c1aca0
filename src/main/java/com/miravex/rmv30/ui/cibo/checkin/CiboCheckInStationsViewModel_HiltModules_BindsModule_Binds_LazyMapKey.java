/*
 * Pairs the lazy map key's class name with a field typed to CiboCheckInStationsViewModel.
 */
package com.miravex.rmv30.ui.cibo.checkin;

public final class CiboCheckInStationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.cibo.checkin.CiboCheckInStationsViewModel";

  static CiboCheckInStationsViewModel keepFieldType;
}
