/*
 * The string must stay identical to NewTicketControlViewViewModel's fully qualified name, because
 * it stands in for the class as the map key.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

/**
 * Holds the class name used as a lazy map key; "keepFieldType" keeps a reference to the keyed type.
 */
public final class NewTicketControlViewViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.tickets.mytickets.NewTicketControlViewViewModel";

  @SuppressWarnings("unused")
  static NewTicketControlViewViewModel keepFieldType;
}
