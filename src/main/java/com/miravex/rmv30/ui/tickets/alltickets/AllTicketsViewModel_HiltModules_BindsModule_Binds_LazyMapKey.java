/*
 * Holds the AllTicketsViewModel class name that keys the BindsModule lazy class-key map entry, and
 * keepFieldType references the type.
 */
package com.miravex.rmv30.ui.tickets.alltickets;

public final class AllTicketsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AllTicketsViewModel keepFieldType;

  public static String lazyClassKeyName =  "com.miravex.rmv30.ui.tickets.alltickets.AllTicketsViewModel";
}
