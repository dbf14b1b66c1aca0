/*
 * Holds MyTicketDetailsViewModel's class name as a string key for the KeyModule map entry,
 * avoiding a class load.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

public final class MyTicketDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.tickets.mytickets.MyTicketDetailsViewModel";

  @SuppressWarnings({
      "unused",
      "WeakerAccess"
  })
  static MyTicketDetailsViewModel keepFieldType;
}
