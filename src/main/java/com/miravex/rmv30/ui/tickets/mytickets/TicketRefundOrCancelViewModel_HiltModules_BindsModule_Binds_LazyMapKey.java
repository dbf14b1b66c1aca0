/*
 * The string must equal TicketRefundOrCancelViewModel's fully qualified name, so the class can
 * serve as a key without being loaded early.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

/**
 * Holds the class name used as a lazy map key; "keepFieldType" keeps a reference to the keyed type.
 */
public final class TicketRefundOrCancelViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.miravex.rmv30.ui.tickets.mytickets.TicketRefundOrCancelViewModel";

  @SuppressWarnings("unused")
  static TicketRefundOrCancelViewModel keepFieldType;
}
