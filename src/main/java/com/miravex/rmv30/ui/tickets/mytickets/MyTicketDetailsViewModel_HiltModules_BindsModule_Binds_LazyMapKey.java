/*
 * Holds MyTicketDetailsViewModel's class name as a string, so the BindsModule map key can be
 * matched without loading the class.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

public final class MyTicketDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.tickets.mytickets.MyTicketDetailsViewModel";

  @SuppressWarnings({
      "unused",
      "WeakerAccess"
  })
  static MyTicketDetailsViewModel keepFieldType;
}
