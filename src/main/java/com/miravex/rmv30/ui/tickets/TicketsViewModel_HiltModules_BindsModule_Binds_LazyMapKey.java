/*
 * Holds the TicketsViewModel class name that keys the BindsModule lazy class-key map entry.
 */
package com.miravex.rmv30.ui.tickets;

public final class TicketsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TicketsViewModel keepFieldType;

  public static String lazyClassKeyName =  "com.miravex.rmv30.ui.tickets.TicketsViewModel";
}
