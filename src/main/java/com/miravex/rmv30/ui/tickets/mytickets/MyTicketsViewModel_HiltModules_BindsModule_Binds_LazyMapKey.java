/*
 * The string equals MyTicketsViewModel's fully qualified name, so that class can be keyed without
 * being loaded. Both must change together.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

/**
 * Holds the class name used as a lazy map key; "keepFieldType" keeps a reference to the keyed type.
 */
public final class MyTicketsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.tickets.mytickets.MyTicketsViewModel";

  @SuppressWarnings("unused")
  static MyTicketsViewModel keepFieldType;
}
