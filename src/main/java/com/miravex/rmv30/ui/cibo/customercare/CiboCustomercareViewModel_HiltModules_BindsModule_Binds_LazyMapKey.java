/*
 * Pairs the lazy map key's class name with a field typed to CiboCustomercareViewModel.
 */
package com.miravex.rmv30.ui.cibo.customercare;

public final class CiboCustomercareViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.cibo.customercare.CiboCustomercareViewModel";

  static CiboCustomercareViewModel keepFieldType;
}
