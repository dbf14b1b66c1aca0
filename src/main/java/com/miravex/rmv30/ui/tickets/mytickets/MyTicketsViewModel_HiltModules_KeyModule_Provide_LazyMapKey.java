/*
 * The key text must match MyTicketsViewModel's fully qualified name exactly, so renaming or moving
 * that class requires updating it here.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

/**
 * Holds the class name used as a lazy map key; "keepFieldType" keeps a reference to the keyed type.
 */
public final class MyTicketsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.tickets.mytickets.MyTicketsViewModel";

  @SuppressWarnings("unused")
  static MyTicketsViewModel keepFieldType;
}
