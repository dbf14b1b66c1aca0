/*
 * Holds TicketRefundOrCancelViewModel's fully qualified name as the map key text. It must be
 * updated if that class is renamed or moved.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

/**
 * Holds the class name used as a lazy map key; "keepFieldType" keeps a reference to the keyed type.
 */
public final class TicketRefundOrCancelViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.tickets.mytickets.TicketRefundOrCancelViewModel";

  @SuppressWarnings("unused")
  static TicketRefundOrCancelViewModel keepFieldType;
}
