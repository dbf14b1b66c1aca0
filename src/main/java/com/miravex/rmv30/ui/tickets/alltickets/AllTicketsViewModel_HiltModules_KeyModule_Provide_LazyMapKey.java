/*
 * Holds the AllTicketsViewModel class name that keys the KeyModule lazy class-key map entry, and
 * keepFieldType references the type.
 */
package com.miravex.rmv30.ui.tickets.alltickets;

public final class AllTicketsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AllTicketsViewModel keepFieldType;

  public static String lazyClassKeyName =  "com.miravex.rmv30.ui.tickets.alltickets.AllTicketsViewModel";
}
