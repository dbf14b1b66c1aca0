/*
 * Holds the class name string that stands for the view model's lazy map key.
 */
package com.miravex.rmv30.ui.tickets.sparpass;

public final class SparPassDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.tickets.sparpass.SparPassDetailsViewModel";

  static SparPassDetailsViewModel keepFieldType;
}
