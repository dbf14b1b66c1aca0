/*
 * Key text matching NewTicketControlViewViewModel's fully qualified name; the unused typed field
 * keeps the class referenced alongside it.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

/**
 * Holds the class name used as a lazy map key; "keepFieldType" keeps a reference to the keyed type.
 */
public final class NewTicketControlViewViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.tickets.mytickets.NewTicketControlViewViewModel";

  @SuppressWarnings("unused")
  static NewTicketControlViewViewModel keepFieldType;
}
