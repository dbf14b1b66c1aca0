/*
 * Records BuyTicketViewModel's qualified name as a lazy map key string, plus a field of that type.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket;

public final class BuyTicketViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static BuyTicketViewModel keepFieldType;

  public static String lazyClassKeyName = "com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketViewModel";
}
